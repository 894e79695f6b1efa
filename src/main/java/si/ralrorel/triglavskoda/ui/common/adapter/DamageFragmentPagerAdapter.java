/*
 * Serves the pages of a step-by-step damage report from an in-memory fragment list. The steps
 * after the first can be swapped for hail or kasko variants. A swap first removes the old step
 * fragments from the FragmentManager at once, then edits the list and calls notifyDataSetChanged.
 * The replacedFragments flag makes getItemPosition report the swapped step types as gone, so the
 * pager rebuilds those pages. If the host context implements ClickListener, it is told when the
 * last page is requested.
 */
package si.ralrorel.triglavskoda.ui.common.adapter;

import android.content.Context;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.viewpagerindicator.IconPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.ui.damage.fragment.car.hail.ReportDamageCarHailStep2Fragment;
import si.ralrorel.triglavskoda.ui.damage.fragment.car.hail.ReportDamageCarHailStep3Fragment;
import si.ralrorel.triglavskoda.ui.damage.fragment.car.kasko.ReportDamageCarKaskoStep2Fragment;
import si.ralrorel.triglavskoda.ui.damage.fragment.car.kasko.ReportDamageCarKaskoStep3Fragment;
import si.ralrorel.triglavskoda.ui.damage.fragment.car.kasko.ReportDamageCarKaskoStep4Fragment;
import si.ralrorel.triglavskoda.ui.listeners.ClickListener;

public class DamageFragmentPagerAdapter extends FragmentStatePagerAdapter implements IconPagerAdapter {

    private List<Fragment> fragments;
    /**
     * Set by either replace method and never cleared here, so after the first swap the step
     * fragments of both variants get POSITION_NONE on every later data change.
     */
    private boolean replacedFragments;
    private FragmentManager fragmentManager;

    private ClickListener listener;

    public DamageFragmentPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        fragmentManager = fm;
        fragments = new ArrayList<>();

        // Without a ClickListener host, listener stays null and getItem sends no notice.
        if (context instanceof ClickListener) {
            listener = (ClickListener) context;
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop that page and ask getItem for it again, while step 1
        // and other fragments keep their place.
        if (replacedFragments && (object instanceof ReportDamageCarHailStep2Fragment || object instanceof ReportDamageCarHailStep3Fragment || object instanceof ReportDamageCarKaskoStep2Fragment || object instanceof ReportDamageCarKaskoStep3Fragment || object instanceof ReportDamageCarKaskoStep4Fragment)) {
            return POSITION_NONE;
        }

        return POSITION_UNCHANGED;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getIconResId(int i) {
        return R.drawable.view_pager_indicator;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance. The pager calls this when it builds a page, which can be a
        // neighbour built before it is shown, so the notice may arrive before the last page is
        // visible.
        Fragment fragment = fragments.get(position);
        // notify the host once the last page is requested
        if (listener != null && position == getCount() - 1) {
            listener.onLastPageRequested();
        }
        return fragment;
    }

    public void replaceHailFragments(ReportDamageCarHailStep2Fragment step2Fragment, ReportDamageCarHailStep3Fragment step3Fragment) {
        replacedFragments = true;
        removeStepFragments();
        // Needs at least four entries: for example [s1, a, b, c] becomes [s1, hail2, hail3], one
        // page fewer.
        fragments.set(1, step2Fragment);
        fragments.set(2, step3Fragment);
        fragments.remove(3);

        notifyDataSetChanged();
    }

    public void replaceKaskoFragments(ReportDamageCarKaskoStep2Fragment step2Fragment, ReportDamageCarKaskoStep3Fragment step3Fragment, ReportDamageCarKaskoStep4Fragment step4Fragment) {
        replacedFragments = true;
        removeStepFragments();
        // Step 4 is appended, so [s1, a, b] becomes [s1, kasko2, kasko3, kasko4] and step 4 lands
        // at index 3 only when the list held three entries.
        fragments.set(1, step2Fragment);
        fragments.set(2, step3Fragment);
        fragments.add(step4Fragment);

        notifyDataSetChanged();
    }

    /**
     * Removes the steps after step 1 at once, so the pager saves no view state of theirs to hand to
     * the steps that take their positions.
     */
    private void removeStepFragments() {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Starts at 1 so the first step stays attached.
        for (int i = 1; i < fragments.size(); i++) {
            fragmentTransaction.remove(fragments.get(i));
        }
        fragmentTransaction.commitNowAllowingStateLoss();
    }

    public void removeAllFragments() {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            fragmentTransaction.remove(fragments.get(i));
        }
        // commit() runs later, but the list is cleared right away, so getCount is already 0 while
        // the removals are still pending.
        fragmentTransaction.commit();
        fragments.clear();
        notifyDataSetChanged();
    }

    public void setFragments(List<Fragment> fragments) {
        // Copies the list, so later changes to the caller's list do not reach the pager.
        this.fragments = new ArrayList<>(fragments);
        notifyDataSetChanged();
    }

    @Override
    public Parcelable saveState() {
        // Returning null leaves the pager's fragment states out of the saved instance state.
        return null;
    }
}
