/*
 * Gives RequestCallbackListener implementations an empty onProgress, so subclasses implement only
 * the success and failure callbacks they need.
 */
package com.jalrerex.unicorn.mvp.request;

/**
 * <p/>
 * Description:<BR>
 *     如果不关心进度，那么就继承此类，不必实现不关心的方法
 *     <BR>
 *     </p>
 */

public abstract class AbstractRequestCallbackListener<T> implements RequestCallbackListener<T> {

    public AbstractRequestCallbackListener() {
        super();
    }

    /**
     * 进度展示
     */
    @Override
    public void onProgress(boolean isDone, int progress) { };

}
