/*
 * Shows a DropdownData list in a transparent dialog that slides up with a fading-in background and
 * slides down with a fade-out before dismissing. The data travels in the argument Bundle from
 * newInstance to onCreate, onCreateView builds an adapter for the string or policy variant, and a
 * tap writes the chosen index back into the data before close runs. Back presses and taps on the
 * content layout also go through close, which reports the data's current selected index to the
 * listener and ignores calls while an animation is flagged as running.
 */
package si.ralrorel.triglavskoda.ui.common.fragment;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.data.models.DropdownPolicy;
import si.ralrorel.triglavskoda.ui.common.adapter.DropdownAdapter;
import si.ralrorel.triglavskoda.ui.common.events.DropdownData;
import si.ralrorel.triglavskoda.ui.enums.DropdownTypeEnum;
import si.ralrorel.triglavskoda.ui.callback.DropdownSelectionListener;

public class DropdownDialogFragment extends DialogFragment implements AdapterView.OnItemClickListener {

    @BindView(R.id.dropdown_dialog_animation_wrapper) LinearLayout animationWrapper;
    @BindView(R.id.dropdown_dialog_content) LinearLayout contentLayout;
    @BindView(R.id.dropdown_dialog_list) ListView listView;
    @BindView(R.id.dropdown_dialog_title) TextView titleTextView;
    /**
     * True from the start of the slide-up until it ends, and again from the start of the
     * slide-down; it is not reset after that, so later close calls are ignored.
     */
    private boolean animating;
    private Unbinder unbinder;
    private DropdownData dropdownData;
    private DropdownAdapter adapter;
    /**
     * Kept only in this field, not in the arguments, so a recreated fragment has none and close
     * skips the callback.
     */
    private DropdownSelectionListener listener;

    private void close() {
        if (animating) {
            return;
        }

        // The listener hears the stored index before the closing animation, so a back press or
        // outside tap reports the index the dialog opened with.
        if (listener != null) {
            listener.onDropdownItemSelected(dropdownData.getSelectedIndex());
        }

        Animation slideDownAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_down_dialog);
        slideDownAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Dismissal waits for the slide-down to finish so the animation stays visible.
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Runs as long as the slide so the background alpha reaches 0 as the panel leaves; halfway
        // through, linear interpolation gives about 127.
        ValueAnimator alphaAnimator = ValueAnimator.ofInt(255, 0);
        alphaAnimator.setDuration(slideDownAnimation.getDuration());
        alphaAnimator.setInterpolator(new LinearInterpolator());
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The view may already be unbound and null while the animator still ticks; mutate
                // keeps the alpha change from reaching other users of the same drawable state.
                if (contentLayout != null) {
                    contentLayout.getBackground().mutate().setAlpha((Integer) animation.getAnimatedValue());
                }
            }
        });

        animationWrapper.startAnimation(slideDownAnimation);
        alphaAnimator.start();
    }

    public static DropdownDialogFragment newInstance(DropdownData dropdownData) {
        Bundle bundle = new Bundle();
        // Stored under a fixed key that onCreate looks up again, so the data survives fragment
        // recreation.
        bundle.putSerializable("si.ralrorel.triglavskoda.ui.common.DropdownData", dropdownData);

        DropdownDialogFragment fragment = new DropdownDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(android.app.DialogFragment.STYLE_NO_TITLE, R.style.TransparentDialogTheme);
        if (getArguments() != null && getArguments().containsKey("si.ralrorel.triglavskoda.ui.common.DropdownData")) {
            dropdownData = (DropdownData) getArguments().getSerializable("si.ralrorel.triglavskoda.ui.common.DropdownData");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back presses are routed through close so the listener is told and the slide-down plays
        // instead of an immediate dismiss.
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                close();
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_dropdown, container, false);

        unbinder = ButterKnife.bind(this, view);

        if (dropdownData != null) {
            titleTextView.setText(dropdownData.getTitle());
            // GENERAL uses the string list; any other type falls to the policy constructor.
            if (dropdownData.getType() == DropdownTypeEnum.GENERAL) {
                adapter = new DropdownAdapter(getContext(), dropdownData.getGeneralItems());
            } else {
                adapter = new DropdownAdapter(dropdownData.getPolicies(), getContext());
            }

            listView.setAdapter(adapter);
            adapter.setSelectedPosition(dropdownData.getSelectedIndex());
            listView.setOnItemClickListener(this);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        adapter.setSelectedPosition(position);
        // Redraws rows so the new highlight shows during the closing animation.
        adapter.notifyDataSetChanged();

        // By default the reported index is the row position; rows whose text or policy number
        // spells Integer.MIN_VALUE or Integer.MAX_VALUE report that value instead. For example,
        // GENERAL items ["A", "2147483647"] with row 1 tapped store Integer.MAX_VALUE, not 1.
        int index = position;

        switch (dropdownData.getType()) {
            case GENERAL:
                String item = dropdownData.getGeneralItems().get(position);
                if (item.equals(String.valueOf(Integer.MIN_VALUE))) {
                    index = Integer.MIN_VALUE;
                } else if (item.equals(String.valueOf(Integer.MAX_VALUE))) {
                    index = Integer.MAX_VALUE;
                }
                break;
            case POLICY:
                DropdownPolicy policy = dropdownData.getPolicies().get(position);
                if (policy.getPolicyNumber().equals(String.valueOf(Integer.MIN_VALUE))) {
                    index = Integer.MIN_VALUE;
                } else if (policy.getPolicyNumber().equals(String.valueOf(Integer.MAX_VALUE))) {
                    index = Integer.MAX_VALUE;
                }
                break;
        }

        // Written back into the shared data so close hands this value to the listener.
        dropdownData.setSelectedIndex(index);

        close();
    }

    /**
     * Bound to the content layout, so a tap on that layout that the list does not take closes the
     * dialog with the current index.
     */
    @OnClick(R.id.dropdown_dialog_content)
    protected void onOutsideClicked() {
        close();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The wrapper is made visible only when the slide starts, and the flag blocks close until
        // the slide ends.
        Animation slideUpAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_up_dialog);
        slideUpAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;
                animationWrapper.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        ValueAnimator alphaAnimator = ValueAnimator.ofInt(0, 255);
        alphaAnimator.setDuration(slideUpAnimation.getDuration());
        alphaAnimator.setInterpolator(new LinearInterpolator());
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (contentLayout != null) {
                    contentLayout.getBackground().mutate().setAlpha((Integer) animation.getAnimatedValue());
                }
            }
        });

        animationWrapper.startAnimation(slideUpAnimation);
        alphaAnimator.start();
    }

    public void setListener(DropdownSelectionListener listener) {
        this.listener = listener;
    }
}
