/*
 * Shows one yes/no poll question and reports the answer to the host activity. newInstance stores
 * the question id and report type as fragment arguments, onCreate reads them back, and
 * onCreateView picks the question text from them and wires both buttons. Each button first plays
 * AnimationHelper.pulseButton and only reports the answer from its completion callback, through
 * the listener taken from the host in onAttach. onDetach clears that listener, so the answer is
 * dropped when a pulse ends after the fragment has been detached.
 */
package si.ralrorel.triglavskoda.ui.poll;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.data.enums.ReportTypeApiEnum;
import si.ralrorel.triglavskoda.ui.callback.IntPairListener;
import si.ralrorel.triglavskoda.ui.callback.VoidCallback;
import si.ralrorel.triglavskoda.ui.helper.map.AnimationHelper;

/**
 * One page of PollActivity: a yes/no question. Yes is reported to the host's IntPairListener as
 * onYesAnswered(questionId), no as onNoAnswered(questionId).
 */
public class PollStepFragment extends Fragment {

    /**
     * Argument keys; the values are read back in onCreate after the framework recreates the
     * fragment.
     */
    private static final String ARG_QUESTION_ID = "si.ralrorel.triglavskoda.ui.poll.QuestionId";
    private static final String ARG_REPORT_TYPE = "si.ralrorel.triglavskoda.ReportFormType";

    /**
     * questionId stays 0 and reportType stays null when no arguments were set.
     */
    private int questionId;
    private ReportTypeApiEnum reportType;
    private IntPairListener listener;

    public PollStepFragment() {
        // Required empty public constructor
    }

    /**
     * Passes the values through arguments rather than the constructor, because the framework
     * recreates fragments with the empty constructor and restores only the arguments.
     */
    public static PollStepFragment newInstance(int questionId, ReportTypeApiEnum reportType) {
        PollStepFragment fragment = new PollStepFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_QUESTION_ID, questionId);
        args.putSerializable(ARG_REPORT_TYPE, reportType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Questions 2 to 5 of a CLAIM poll; any other report type has questions 2 to 4.
     */
    private int getQuestionResId() {
        // A null reportType takes the else branch, so it gets the assistance questions.
        if (reportType == ReportTypeApiEnum.CLAIM) {
            switch (questionId) {
                case 2: return R.string.poll_question_claim_2;
                case 3: return R.string.poll_question_claim_3;
                case 4: return R.string.poll_question_claim_4;
                // Any id other than 2, 3 or 4 lands here; for example, id 0 from a fragment
                // without arguments shows claim question 5.
                default: return R.string.poll_question_claim_5;
            }
        } else {
            switch (questionId) {
                case 2: return R.string.poll_question_assistance_2;
                case 3: return R.string.poll_question_assistance_3;
                default: return R.string.poll_question_assistance_4;
            }
        }
    }

    /**
     * The listener is set only when the host activity implements IntPairListener; otherwise both
     * buttons animate but report nothing.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof IntPairListener) {
            listener = (IntPairListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their defaults, so getQuestionResId returns the
        // assistance question 4 (id 0, null type).
        if (getArguments() != null) {
            questionId = getArguments().getInt(ARG_QUESTION_ID);
            reportType = (ReportTypeApiEnum) getArguments().getSerializable(ARG_REPORT_TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_poll_step, container, false);

        TextView questionTextView = view.findViewById(R.id.poll_question_text);
        questionTextView.setText(getQuestionResId());

        final ImageButton yesButton = view.findViewById(R.id.poll_yes_button);
        // The answer is sent from the pulse's completion callback, after the animation, not at the
        // tap itself.
        yesButton.setOnClickListener(v -> AnimationHelper.pulseButton(getContext(), yesButton, R.color.lightishGreen, new VoidCallback() {
            @Override
            public void onTriggered() {
                if (listener != null) {
                    listener.onYesAnswered(questionId);
                }
            }
        }));

        final ImageButton noButton = view.findViewById(R.id.poll_no_button);
        noButton.setOnClickListener(v -> AnimationHelper.pulseButton(getContext(), noButton, R.color.scarlet, new VoidCallback() {
            @Override
            public void onTriggered() {
                if (listener != null) {
                    listener.onNoAnswered(questionId);
                }
            }
        }));

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so a pulse callback that finishes after detach sends no answer.
        listener = null;
    }
}
