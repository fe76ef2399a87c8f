// Stand-in for the skin library's SkinLoaderListener: progress and outcome of loading a skin package.
package solid.ren.skinlibrary;

public interface SkinLoaderListener {
    void onStart();

    void onSuccess();

    void onFailed(String errMsg);

    void onProgress(int progress);
}
