/*
 * Takes the user through the remaining survey questions after a no on the first one, one
 * PollStepFragment per page of a pager the user cannot swipe. The report id and form type come
 * from the intent extras. Each yes or no answer is saved locally through RealmController and moves
 * the pager forward until the last question for the form type is answered. The stored answers are
 * then read back and sent to the API, and a thank-you dialog ends the screen. The bottom buttons
 * switch between back-and-next and back-and-cancel depending on whether the user is on the
 * furthest page reached.
 */
package si.ralrorel.triglavskoda.ui.poll;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.viewpagerindicator.IconPageIndicator;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.data.api.ApiClient;
import si.ralrorel.triglavskoda.data.api.model.surveyAnswers.InsertSurveyAnswerRequest;
import si.ralrorel.triglavskoda.data.api.model.surveyAnswers.InsertSurveyAnswerResponse;
import si.ralrorel.triglavskoda.data.db.RealmController;
import si.ralrorel.triglavskoda.data.db.model.SurveyAnswerRequest;
import si.ralrorel.triglavskoda.data.enums.ReportTypeApiEnum;
import si.ralrorel.triglavskoda.data.enums.SurveyAnswerEnum;
import si.ralrorel.triglavskoda.data.enums.SurveyQuestionEnum;
import si.ralrorel.triglavskoda.ui.BaseActivity;
import si.ralrorel.triglavskoda.ui.common.adapter.DamageFragmentPagerAdapter;
import si.ralrorel.triglavskoda.ui.common.events.RefreshReportsEvent;
import si.ralrorel.triglavskoda.ui.common.view.NonSwipeableViewPager;
import si.ralrorel.triglavskoda.ui.enums.ActivityTransitionType;
import si.ralrorel.triglavskoda.ui.enums.ButtonColorEnum;
import si.ralrorel.triglavskoda.ui.callback.AcceptCancelListener;
import si.ralrorel.triglavskoda.ui.callback.IntPairListener;
import si.ralrorel.triglavskoda.ui.listeners.ClickListener;
import si.ralrorel.triglavskoda.util.NetworkUtils;

public class PollActivity extends BaseActivity implements IntPairListener, ClickListener, AcceptCancelListener, View.OnClickListener {

    @BindView(R.id.poll_view_pager)
    NonSwipeableViewPager viewPager;
    @BindView(R.id.view_pager_indicator)
    IconPageIndicator pageIndicator;

    /**
     * True while the right button reads next, meaning the user has gone back and onAccept should
     * move forward; false while it reads cancel, when onAccept leaves the screen.
     */
    private boolean nextMode;
    /**
     * Highest page index reached by answering; it starts at 0 and is raised only in onAnswered, so
     * it never falls.
     */
    private int furthestPage;

    private Unbinder unbinder;

    /**
     * Used after the thank-you dialog and fades out, while onBackPressed slides out; both skip
     * finishing when the activity is already finishing.
     */
    private void exitScreen() {
        if (!isFinishing()) {
            finishWithTransition(ActivityTransitionType.FADE_OUT_ONLY);
        }
    }

    private InsertSurveyAnswerRequest buildSurveyAnswerRequest() {
        // Reads the row saved for this report id, which holds the question 1 answer stored by
        // InitialPollActivity and the answers saved on this screen, and copies its five answers
        // into the request.
        SurveyAnswerRequest sar = RealmController.get().getSurveyAnswerRequest(getReportId());
        return new InsertSurveyAnswerRequest(sar.getReportId(),
                sar.getQuestion1Answer(),
                sar.getQuestion2Answer(),
                sar.getQuestion3Answer(),
                sar.getQuestion4Answer(),
                sar.getQuestion5Answer());
    }

    private int getReportId() {
        Bundle extras = getIntent().getExtras();
        return extras != null ? extras.getInt("si.ralrorel.triglavskoda.ReportId", -1) : -1;
    }

    private ReportTypeApiEnum getReportFormType() {
        ReportTypeApiEnum reportType = null;
        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            reportType = (ReportTypeApiEnum) extras.getSerializable("si.ralrorel.triglavskoda.ReportFormType");
        }
        return reportType;
    }

    /**
     * CLAIM reports end at question 5; every other type, including a null type, ends at question
     * 4, matching the pages built in setupViewPager.
     */
    private boolean isLastQuestion(SurveyQuestionEnum questionAnswered) {
        if (getReportFormType() == ReportTypeApiEnum.CLAIM) {
            return questionAnswered.equals(SurveyQuestionEnum.QUESTION_5);
        } else {
            return questionAnswered.equals(SurveyQuestionEnum.QUESTION_4);
        }
    }

    /**
     * Example for a CLAIM: answering question 3 on page 1 moves to page 2. If furthestPage was 1
     * it becomes 2 and the buttons switch to back and cancel; answering on a page behind
     * furthestPage shows back and next instead.
     */
    private void onAnswered(SurveyQuestionEnum questionAnswered, boolean countedAnswer) {
        if (isLastQuestion(questionAnswered)) {
            sendSurveyAnswers();
        } else {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);

            // Read after setCurrentItem, so the comparison uses the new page.
            if (viewPager.getCurrentItem() >= furthestPage) {
                furthestPage = viewPager.getCurrentItem();
                setNavButtons(false);
            } else {
                setNavButtons(true);
            }
        }
    }

    /**
     * The left button reads back in both modes; only onCancel swaps it to cancel, when the user
     * returns to page 0.
     */
    private void setNavButtons(boolean next) {
        if (next) {
            showTwoNavigationButtons(R.string.general_back, R.string.general_next, this);
            setNavigationRightColor(ButtonColorEnum.GREEN);
            nextMode = true;
        } else {
            showTwoNavigationButtons(R.string.general_back, R.string.general_cancel, this);
            setNavigationRightColor(ButtonColorEnum.GRAY);
            nextMode = false;
        }
    }

    /**
     * Page index i holds question i + 2. The loading indicator stays visible until onClick hides
     * it.
     */
    private void setupViewPager() {
        showLoading();
        DamageFragmentPagerAdapter adapter = new DamageFragmentPagerAdapter(getSupportFragmentManager(), this);
        List<Fragment> fragments = new ArrayList<>();

        if (getReportFormType() == ReportTypeApiEnum.CLAIM) {
            fragments.add(PollStepFragment.newInstance(SurveyQuestionEnum.QUESTION_2.getValue(), ReportTypeApiEnum.CLAIM));
            fragments.add(PollStepFragment.newInstance(SurveyQuestionEnum.QUESTION_3.getValue(), ReportTypeApiEnum.CLAIM));
            fragments.add(PollStepFragment.newInstance(SurveyQuestionEnum.QUESTION_4.getValue(), ReportTypeApiEnum.CLAIM));
            fragments.add(PollStepFragment.newInstance(SurveyQuestionEnum.QUESTION_5.getValue(), ReportTypeApiEnum.CLAIM));
        } else {
            fragments.add(PollStepFragment.newInstance(SurveyQuestionEnum.QUESTION_2.getValue(), ReportTypeApiEnum.ASSISTANCE));
            fragments.add(PollStepFragment.newInstance(SurveyQuestionEnum.QUESTION_3.getValue(), ReportTypeApiEnum.ASSISTANCE));
            fragments.add(PollStepFragment.newInstance(SurveyQuestionEnum.QUESTION_4.getValue(), ReportTypeApiEnum.ASSISTANCE));
        }

        adapter.setFragments(fragments);
        viewPager.setAdapter(adapter);
        // With at most four pages this keeps all of them created, so pages the user moves away
        // from are not rebuilt.
        viewPager.setOffscreenPageLimit(4);
        // The indicator is attached after the adapter is set, so it can read the pages.
        pageIndicator.setViewPager(viewPager);
    }

    private void showThankYouAndExit() {
        showErrorDialog(R.string.poll_thank_you_note);
        setErrorDialogDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                EventBus.getDefault().postSticky(new RefreshReportsEvent());
                exitScreen();
            }
        });
    }

    private void sendSurveyAnswers() {
        // Without a network nothing is sent, the answers stay stored locally, and the user sees
        // the request error while staying on the last page.
        if (NetworkUtils.isNetworkAvailable(this)) {
            showLoading();
            InsertSurveyAnswerRequest insertSurveyAnswerRequest = buildSurveyAnswerRequest();
            ApiClient.get().ralrorelSkodeApiService.sendSurveyAnswers(insertSurveyAnswerRequest).enqueue(new Callback<InsertSurveyAnswerResponse>() {
                @Override
                public void onResponse(Call<InsertSurveyAnswerResponse> call, Response<InsertSurveyAnswerResponse> response) {
                    hideLoading();
                    if (response != null && response.isSuccessful() && response.body() != null) {
                        showThankYouAndExit();
                    } else {
                        showRequestError();
                    }
                }

                @Override
                public void onFailure(Call<InsertSurveyAnswerResponse> call, Throwable t) {
                    hideLoading();
                    showRequestError();
                }
            });
        } else {
            showRequestError();
        }
    }

    @Override
    public void onYesAnswered(int questionId) {
        // This callback records a YES answer; onNoAnswered records NO.
        RealmController.get().saveSurveyAnswerRequest(getReportId(), SurveyQuestionEnum.fromId(questionId), SurveyAnswerEnum.YES);
        onAnswered(SurveyQuestionEnum.fromId(questionId), true);
    }

    /**
     * Example: after answering pages 0 and 1, furthestPage is 2. Going back twice to page 0 leaves
     * next on the right. The next from page 0 stays in next mode and restores back on the left.
     * The next from page 1, which is furthestPage - 1, switches the right button to cancel before
     * moving to page 2.
     */
    @Override
    public void onAccept() {
        if (!nextMode) {
            onBackPressed();
        } else {
            if (viewPager.getCurrentItem() == furthestPage - 1) {
                setNavButtons(false);
            } else if (viewPager.getCurrentItem() == 0) {
                setNavButtons(true);
            }
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        }
    }

    @Override
    public void onNoAnswered(int questionId) {
        RealmController.get().saveSurveyAnswerRequest(getReportId(), SurveyQuestionEnum.fromId(questionId), SurveyAnswerEnum.NO);
        onAnswered(SurveyQuestionEnum.fromId(questionId), false);
    }

    /**
     * On page 0 this leaves the screen; on any later page it goes back one page and shows next on
     * the right, since the user is now behind the furthest page.
     */
    @Override
    public void onCancel() {
        if (viewPager.getCurrentItem() == 0) {
            onBackPressed();
        } else {
            // Going back to the first page: the left button becomes cancel
            if (viewPager.getCurrentItem() == 1) {
                showTwoNavigationButtons(R.string.general_cancel, R.string.general_next, this);
                setNavigationRightColor(ButtonColorEnum.GREEN);
                nextMode = true;
            } else {
                setNavButtons(true);
            }
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
        }
    }

    /**
     * Hides the loading indicator that setupViewPager showed.
     */
    @Override
    public void onLastPageRequested() {
        hideLoading();
    }

    @Override
    public void onBackPressed() {
        if (!isFinishing()) {
            finishWithTransition(ActivityTransitionType.SLIDE_SIDE);
        }
    }

    /**
     * Gets clicks from the single cancel button set in onCreate and leaves the screen the same way
     * as a back press.
     */
    @Override
    public void onClick(View v) {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poll);
        setTitleResId(R.string.poll_title);
        hideProfileImage();
        showSingleNavigationButton(R.string.general_cancel, this, ButtonColorEnum.GRAY);
        hideToolbarShadow();
        // Bound before setupViewPager, which uses viewPager and pageIndicator.
        unbinder = ButterKnife.bind(this);

        setupViewPager();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
