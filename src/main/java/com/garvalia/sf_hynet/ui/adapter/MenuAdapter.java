/*
 * Shows a list of MenuBean items in a RecyclerView using two layouts: a text-only row, and an
 * icon-and-title row when menutip is "1". Icons are downloaded from API_HOST plus the item's icon
 * path on an AsyncTask. Each ImageView's tag holds the URL it expects, so a recycled row ignores
 * images meant for an earlier item. Row clicks report the bound position to an optional
 * OnItemClickListener.
 */
package com.garvalia.sf_hynet.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvalia.lib_network_rx_retrofit.location.config.BaseConfig;
import com.garvalia.sf_hynet.R;
import com.garvalia.sf_hynet.bean.MenuBean;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class MenuAdapter extends RecyclerView.Adapter {
    private List<MenuBean> mMenuList;

    private Context mContext;
    private LayoutInflater inflater;

    public MenuAdapter(List<MenuBean> menuList, Context context){
        mMenuList=menuList;
        this.mContext=context;
        inflater= LayoutInflater.from(mContext);
    }

    /**
     * menutip "0" maps to 1, "1" maps to 2 and anything else maps to 0. Type 0 falls into the
     * default branch, so menutip "5" also gets the text-only layout.
     */
    @Override
    public int getItemViewType(int position) {
        if("0".equals(mMenuList.get(position).getMenutip()))
            return 1;
        else if("1".equals(mMenuList.get(position).getMenutip()))
            return 2;
        return 0;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType){
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case 1:
            default:
                // Case 1 and default share the text-only layout, which covers view type 0.
                viewHolder = new ViewHolderOne(inflater.inflate(R.layout.menu_item_one, viewGroup, false));
                break;
            case 2:
                viewHolder = new ViewHolderTwo(inflater.inflate(R.layout.menu_item_two, viewGroup, false));
                break;
        }
        return viewHolder;
    }
    static public class ViewHolderOne extends RecyclerView.ViewHolder {
        private TextView title;
        public ViewHolderOne(View root){
            super(root);
            title=root.findViewById(R.id.menu_item_text);
        }
    }
    static public class ViewHolderTwo extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView title;
        public ViewHolderTwo(View root){
            super(root);
            icon=root.findViewById(R.id.menu_item_iv);
            title=root.findViewById(R.id.menu_item_title);
        }
    }
    @Override
    public int getItemCount(){
        return mMenuList.size();
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i){
        switch (getItemViewType(i)){
            case 1:
            default:
                ((ViewHolderOne)viewHolder).title.setText(mMenuList.get(i).getMenuname());
                break;
            case 2:
                ((ViewHolderTwo)viewHolder).title.setText(mMenuList.get(i).getMenuname());
                ((ViewHolderTwo) viewHolder).icon.setTag(null);
                // A null or empty icon path starts no download.
                if (mMenuList.get(i).getIcon() != null
                        && !mMenuList.get(i).getIcon().equals("")) {
                    String head = BaseConfig.API_HOST + mMenuList.get(i).getIcon();
                    loadImage(head, ((ViewHolderTwo) viewHolder).icon);
                }
                break;
        }

        // The click handler is attached only if a listener was set before binding, and it reports
        // the position i captured at bind time.
        if(mOnItemClickListener!=null){
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v){
                    mOnItemClickListener.onClick(i);
                }
            });
        }
    }

    /**
     * Sets the tag to the URL before the task starts, so onPostExecute can tell whether the view
     * still wants this image.
     */
    private void loadImage(final String imageUrl, final ImageView imView) {
        imView.setTag(imageUrl);
        new AsyncTask<String, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(String... args) {
                Bitmap b = null;
                try {
                    // On IOException the bitmap stays null, and nothing is set on the view.
                    URL url = new URL(args[0]);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    InputStream is = conn.getInputStream();// 获得图片
                    b = BitmapFactory.decodeStream(is);
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return b;
            }

            @Override
            protected void onPostExecute(Bitmap result) {
                // The bitmap is shown only if it decoded and the view's tag still equals this URL.
                if (result != null && imageUrl.equals(imView.getTag())) {
                    imView.setImageBitmap(result);
                }
            }
        }.execute(imageUrl);
    }

    /**
     * Optional; without it onBindViewHolder attaches no click handler.
     */
    private OnItemClickListener mOnItemClickListener;
    public void setOnItemClickListener(OnItemClickListener listener){
        this.mOnItemClickListener=listener;
    }
    public interface OnItemClickListener{
        void onClick(int position);
    }
}
