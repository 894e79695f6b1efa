/*
 * Looks up PollActivity's pager and page indicator in the layout, failing when either is missing
 * or is another view type. unbind clears both and may run only once. The base class binding is set
 * up first and released last.
 */
package si.ralrorel.triglavskoda.ui.poll;

import android.view.View;

import butterknife.internal.Utils;

import com.viewpagerindicator.IconPageIndicator;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.ui.BaseActivity_ViewBinding;
import si.ralrorel.triglavskoda.ui.common.view.NonSwipeableViewPager;

public class PollActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PollActivity target;

  public PollActivity_ViewBinding(PollActivity target, View source) {
    super(target, source);

    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.poll_view_pager, "field 'viewPager'", NonSwipeableViewPager.class);
    target.pageIndicator = Utils.findRequiredViewAsType(source, R.id.view_pager_indicator, "field 'pageIndicator'", IconPageIndicator.class);
  }

  @Override
  public void unbind() {
    PollActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.pageIndicator = null;

    super.unbind();
  }
}
