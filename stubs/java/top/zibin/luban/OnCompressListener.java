// 替身：Luban 图片压缩的回调接口，只含本项目调用的成员
package top.zibin.luban;

import java.io.File;

/**
 * 压缩的回调，都在主线程调用
 */
public interface OnCompressListener {

    /** 开始压缩 */
    void onStart();

    /** 压缩完成，file 是压缩后的图片 */
    void onSuccess(File file);

    /** 压缩失败 */
    void onError(Throwable e);
}
