/*
 * Common base for content fragments that reads the item, enrollment and history flags from the
 * fragment arguments and asks the presenter to open the item. Each onResume builds a new
 * ContentPresenter with this view; setPresenter stores the presenter and requests content access,
 * and subclasses show the result through accessContentSuccess and setTitle.
 */
package com.welrelia.lms.learning.content.view.fragment;

import androidx.fragment.app.Fragment;

import com.welrelia.lms.learning.content.contract.ContentContract;
import com.welrelia.lms.learning.content.model.ContentRepository;
import com.welrelia.lms.learning.content.presenter.ContentPresenter;
import com.welrelia.lms.utils.GuiUtils;
import com.google.gson.Gson;

import sdk.welrelia.com.apireturns.pojos.lms.ItemContentVO;
import sdk.fluig.com.core.exceptions.WelreliaException;

public abstract class ContentBaseFragment extends Fragment implements ContentContract.View {

    private ContentContract.Presenter presenter;

    @Override
    public void setPresenter(ContentContract.Presenter presenter) {
        this.presenter = presenter;
        ItemContentVO itemContentVO = getItemContentParam();
        Long enrollmentId = getEnrollmentIdParam();
        // Without an itemContent argument no access is requested.
        if(itemContentVO != null)
            presenter.accessContent(enrollmentId,itemContentVO.getId(), getFromHistoricParam());
    }

    public abstract void setTitle();

    public ItemContentVO getItemContentParam(){
        ItemContentVO itemContentVO = null;
        // The item travels as JSON and is parsed again with Gson on every call; a missing key
        // yields null.
        String contentJson = getArguments().getString("itemContent");
        if(contentJson != null)
            itemContentVO = new Gson().fromJson(contentJson,ItemContentVO.class);

        return itemContentVO;
    }

    public Long getEnrollmentIdParam(){
        // Bundle returns 0 when the key is absent, and getBoolean below likewise returns false.
        return getArguments().getLong("enrollmentId");
    }

    public boolean getFromHistoricParam() {
        return getArguments().getBoolean("fromHistoricParam");
    }

    @Override
    public void onResume() {
        super.onResume();
        new ContentPresenter(new ContentRepository(),this);
    }

    public String getTitle() {
        // Requires the itemContent argument; with none, getItemContentParam returns null here.
        return getItemContentParam().getName();
    }

    @Override
    public void showErrorMessage(WelreliaException error) {
        if (getContext() != null)
            GuiUtils.showToast(getContext(), error.getDetailedMessage());
    }

}
