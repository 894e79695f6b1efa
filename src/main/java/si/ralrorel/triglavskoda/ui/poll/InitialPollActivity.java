/*
 * Asks the first yes-or-no satisfaction question of a survey about a report; the report id and
 * form type arrive as intent extras. Yes sends the whole survey at once, with the later questions
 * marked as not answered. On success it shows a thank-you dialog, and dismissing that dialog posts
 * a sticky refresh event and closes the screen. No saves the question 1 answer locally through
 * RealmController and opens PollActivity for the remaining questions, passing on the same id and
 * type. Both buttons tint while pressed and play a pulse animation before their action runs.
 */
package si.ralrorel.triglavskoda.ui.poll;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;
import butterknife.Unbinder;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.data.api.ApiClient;
import si.ralrorel.triglavskoda.data.api.model.surveyAnswers.InsertSurveyAnswerRequest;
import si.ralrorel.triglavskoda.data.api.model.surveyAnswers.InsertSurveyAnswerResponse;
import si.ralrorel.triglavskoda.data.db.RealmController;
import si.ralrorel.triglavskoda.data.enums.ReportTypeApiEnum;
import si.ralrorel.triglavskoda.data.enums.SurveyAnswerEnum;
import si.ralrorel.triglavskoda.data.enums.SurveyQuestionEnum;
import si.ralrorel.triglavskoda.ui.BaseActivity;
import si.ralrorel.triglavskoda.ui.common.events.RefreshReportsEvent;
import si.ralrorel.triglavskoda.ui.enums.ActivityTransitionType;
import si.ralrorel.triglavskoda.ui.enums.ButtonColorEnum;
import si.ralrorel.triglavskoda.ui.callback.VoidCallback;
import si.ralrorel.triglavskoda.ui.helper.map.AnimationHelper;
import si.ralrorel.triglavskoda.util.NetworkUtils;

public class InitialPollActivity extends BaseActivity {

    @BindView(R.id.poll_question_text)
    TextView questionTextView;

    /**
     * Set in onCreate by ButterKnife.bind; onDestroy uses it to release questionTextView and the
     * button listeners.
     */
    private Unbinder unbinder;

    /**
     * The isFinishing check stops a second trigger, such as back pressed while the thank-you
     * dialog closes, from finishing the activity again.
     */
    private void exitScreen() {
        if (!isFinishing()) {
            finishWithTransition(ActivityTransitionType.SLIDE_SIDE);
        }
    }

    /**
     * Returns -1 when the intent has no extras or no report id extra, and that -1 is then used as
     * is in the stored answer and in the request.
     */
    private int getReportId() {
        Bundle extras = getIntent().getExtras();
        return extras != null ? extras.getInt("si.ralrorel.triglavskoda.ReportId", -1) : -1;
    }

    /**
     * Null when there are no extras or no type extra; this screen only forwards the value to
     * PollActivity, which treats null like a non-CLAIM report.
     */
    private ReportTypeApiEnum getReportFormType() {
        ReportTypeApiEnum reportType = null;
        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            reportType = (ReportTypeApiEnum) extras.getSerializable("si.ralrorel.triglavskoda.ReportFormType");
        }
        return reportType;
    }

    private void showThankYouAndExit() {
        // The thank-you note is shown through the error dialog, and the listener set right after
        // it decides what dismissing it does.
        showErrorDialog(R.string.poll_thank_you_note);
        setErrorDialogDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Sticky, so a screen that subscribes only after this one has closed still
                // receives the refresh request.
                EventBus.getDefault().postSticky(new RefreshReportsEvent());
                exitScreen();
            }
        });
    }

    private void sendSurveyAnswers() {
        // Without a network nothing is sent or stored and the user only sees the request error, so
        // trying again needs another tap on yes.
        if (NetworkUtils.isNetworkAvailable(this)) {
            showLoading();
            // Satisfied on the first question: the remaining questions are sent as not answered
            InsertSurveyAnswerRequest insertSurveyAnswerRequest = new InsertSurveyAnswerRequest(getReportId(),
                    SurveyAnswerEnum.YES.toString(),
                    SurveyAnswerEnum.NOT_ANSWERED.toString(),
                    SurveyAnswerEnum.NOT_ANSWERED.toString(),
                    SurveyAnswerEnum.NOT_ANSWERED.toString(),
                    SurveyAnswerEnum.NOT_ANSWERED.toString());
            ApiClient.get().ralrorelSkodeApiService.sendSurveyAnswers(insertSurveyAnswerRequest).enqueue(new Callback<InsertSurveyAnswerResponse>() {
                @Override
                public void onResponse(Call<InsertSurveyAnswerResponse> call, Response<InsertSurveyAnswerResponse> response) {
                    hideLoading();
                    // Success needs a 2xx status and a parsed body; anything else, an empty body
                    // included, counts as a failed request and keeps the screen open.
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
    public void onBackPressed() {
        exitScreen();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_initial_poll);
        setTitleResId(R.string.poll_title);
        hideProfileImage();
        showSingleNavigationButton(R.string.general_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitScreen();
            }
        }, ButtonColorEnum.GRAY);

        // Binding must come after setContentView, because the views are looked up in the layout it
        // inflates.
        unbinder = ButterKnife.bind(this);

        questionTextView.setText(R.string.poll_question_initial);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Returning false leaves the touch unconsumed, so the view still handles the up event and
     * fires the click handler below. Only down and up change the tint.
     */
    @OnTouch(R.id.poll_no_button)
    public boolean onNoButtonTouched(View v, MotionEvent event) {
        ImageButton imageButton = (ImageButton) v;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                imageButton.setColorFilter(ContextCompat.getColor(this, R.color.red));
                break;
            case MotionEvent.ACTION_UP:
                imageButton.clearColorFilter();
                break;
        }
        return false;
    }

    @OnTouch(R.id.poll_yes_button)
    public boolean onYesButtonTouched(View v, MotionEvent event) {
        ImageButton imageButton = (ImageButton) v;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                imageButton.setColorFilter(ContextCompat.getColor(this, R.color.lightishGreen));
                break;
            case MotionEvent.ACTION_UP:
                imageButton.clearColorFilter();
                break;
        }
        return false;
    }

    /**
     * The answer is saved only after the pulse animation calls back, and this screen is not
     * finished when PollActivity starts.
     */
    @OnClick(R.id.poll_no_button)
    public void onNoButtonClicked(final ImageButton v) {
        AnimationHelper.pulseButton(this, v, R.color.scarlet, new VoidCallback() {
            @Override
            public void onTriggered() {
                RealmController.get().saveSurveyAnswerRequest(getReportId(), SurveyQuestionEnum.QUESTION_1, SurveyAnswerEnum.NO);
                Intent intent = new Intent(InitialPollActivity.this, PollActivity.class);
                intent.putExtra("si.ralrorel.triglavskoda.ReportId", getReportId());
                intent.putExtra("si.ralrorel.triglavskoda.ReportFormType", getReportFormType());

                startWithTransition(intent, ActivityTransitionType.SLIDE_SIDE);
            }
        });
    }

    /**
     * Yes sends the survey right away, skips PollActivity and saves nothing locally.
     */
    @OnClick(R.id.poll_yes_button)
    protected void onYesButtonClicked(final ImageButton v) {
        AnimationHelper.pulseButton(this, v, R.color.lightishGreen, new VoidCallback() {
            @Override
            public void onTriggered() {
                sendSurveyAnswers();
            }
        });
    }
}
