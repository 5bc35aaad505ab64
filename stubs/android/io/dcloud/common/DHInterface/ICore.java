// Stand-in for the DCloud HTML5+ (5+) SDK, which no registry serves here; own code written from
// the app's calls (WebviewModeListener).
package io.dcloud.common.DHInterface;

/** The 5+ runtime core; the host hears of its life through ICoreStatusListener. */
public interface ICore {
    interface ICoreStatusListener {
        void onCoreReady(ICore coreHandler);

        void onCoreInitEnd(ICore coreHandler);

        boolean onCoreStop();
    }
}
