/*
 * Shows the third step of the assistance form. It holds a gallery child fragment in a container,
 * plus two buttons that log an analytics event and dial a call-center number, one for abroad and
 * one for Slovenia. The report type from the arguments is passed on to the gallery, and this step
 * never blocks navigation.
 */
package si.ralrorel.triglavskoda.ui.assistance.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.data.enums.ReportTypeEnum;
import si.ralrorel.triglavskoda.ui.common.fragment.BaseFragment;
import si.ralrorel.triglavskoda.ui.common.fragment.GalleryFormFragment;
import si.ralrorel.triglavskoda.ui.helper2.AnalyticsTracker;
import si.ralrorel.triglavskoda.util.UiUtils;

public class AssistanceStep3Fragment extends BaseFragment {

    @BindView(R.id.assistance_step3_gallery_container)
    FrameLayout galleryContainer;

    private ReportTypeEnum reportType3;
    private Unbinder unbinder;

    public static AssistanceStep3Fragment newInstance(ReportTypeEnum reportType) {
        AssistanceStep3Fragment fragment = new AssistanceStep3Fragment();
        Bundle args = new Bundle();
        // Uses a different argument key from steps 1 and 2; onCreate must read this same key.
        args.putSerializable("si.ralrorel.triglavskoda.ReportFormType", reportType);
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick(R.id.assistance_step3_helpdesk_abroad_button)
    protected void onCallCenterAbroadClicked() {
        AnalyticsTracker.sendCategoryEvent(getString(R.string.general_call_center_abroad));
        UiUtils.dialNumber(getContext(), getString(R.string.general_call_center_number_abroad));
    }

    @OnClick(R.id.assistance_step3_helpdesk_slovenia_button)
    protected void onCallCenterSloveniaClicked() {
        AnalyticsTracker.sendCategoryEvent(getString(R.string.general_call_center_slovenia));
        UiUtils.dialNumber(getContext(), getString(R.string.general_call_center_number));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The arguments are not null-checked, so the fragment must be created through newInstance
        // or this line throws.
        reportType3 = (ReportTypeEnum) getArguments().get("si.ralrorel.triglavskoda.ReportFormType");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_assistance_form_step3, container, false);
        unbinder = ButterKnife.bind(this, layout);

        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        // The container belongs to the layout just inflated; commit only schedules the add, so the
        // gallery attaches after this view has been returned.
        fragmentTransaction.add(R.id.assistance_step3_gallery_container, GalleryFormFragment.newInstance(3, reportType3, 3), "galleryFormFragment");
        fragmentTransaction.commit();

        return layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public boolean canNavigateBack() {
        // Always true, because this step has no required input of its own to validate.
        return true;
    }
}
