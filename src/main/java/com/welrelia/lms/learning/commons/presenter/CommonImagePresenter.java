/*
 * Loads one image through the repository into a list row: first with the cache on, then, if that
 * fails, once more with the cache off. The presenter holds the request details (URL path,
 * directory, file name, auth flag) and the row's view holder. It hands that holder back with every
 * result so the view knows which row to update. Only a failure of the uncached attempt reaches the
 * view.
 */
package com.welrelia.lms.learning.commons.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import com.welrelia.lms.learning.commons.CommonCallBack;
import com.welrelia.lms.learning.commons.contract.CommonImageContract;
import com.welrelia.lms.learning.commons.model.CommonRepository;

import sdk.fluig.com.core.enums.CacheStatus;
import sdk.fluig.com.core.exceptions.WelreliaException;

public class CommonImagePresenter implements CommonImageContract.Presenter {

    private final Context context;

    private CommonRepository commonRepository;
    private CommonImageContract.View view;
    /**
     * The row this presenter serves; it is passed back unchanged to showImage or failLoadImage.
     */
    private RecyclerView.ViewHolder viewHolder;
    private final String urlPath;
    private final String dirName;
    private final String fileName;
    private final boolean isAuthenticated;

    public CommonImagePresenter(CommonRepository commonRepository, CommonImageContract.View view,
                                Context context, String urlPath, String dirName, String fileName,
                                RecyclerView.ViewHolder viewHolder, boolean isAuthenticated) {
        this.commonRepository = commonRepository;
        this.view = view;
        this.context = context;
        this.urlPath = urlPath;
        this.viewHolder = viewHolder;
        this.dirName = dirName;
        this.fileName = fileName;
        this.isAuthenticated = isAuthenticated;
    }

    @Override
    public void getImage() {
        // Tenta primeiro o cache; em caso de falha, busca sem cache
        commonRepository.setFromCache(true);
        // The cache flag is set on the repository before the call rather than passed with it, so
        // it has to be set first; here it is true.
        commonRepository.getImage(context, urlPath, dirName, fileName, new CommonCallBack<Bitmap>() {
            @Override
            public void onSuccess(Bitmap bitmap, CacheStatus cacheStatus) {
                view.showImage(bitmap, viewHolder);
            }

            @Override
            public void onFail(WelreliaException welreliaException) {
                // Retries exactly once with the cache off; that path reports its own failure to
                // the view, so the retries cannot loop.
                getImage(false);
            }
        }, isAuthenticated);
    }

    @Override
    public void getImage(boolean fromCache) {
        // Sets the flag the repository reads for this request, so a caller can also force an
        // uncached load directly.
        commonRepository.setFromCache(fromCache);
        commonRepository.getImage(context, urlPath, dirName, fileName, new CommonCallBack<Bitmap>() {
            @Override
            public void onSuccess(Bitmap bitmap, CacheStatus cacheStatus) {
                view.showImage(bitmap, viewHolder);
            }

            @Override
            public void onFail(WelreliaException welreliaException) {
                // Only this final failure reaches the view, which then updates the same row.
                Log.i("LMS_ERROR", welreliaException.toString());
                view.failLoadImage(viewHolder);
            }
        }, isAuthenticated);
    }
}
