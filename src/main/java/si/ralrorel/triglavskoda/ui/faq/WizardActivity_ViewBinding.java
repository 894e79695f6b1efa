/*
 * Binds WizardActivity's switcher and its two pages from the given view and clears them again on
 * unbind. Utils.findRequiredViewAsType throws when an id is missing or the view has a different
 * type.
 */
package si.ralrorel.triglavskoda.ui.faq;

import android.view.View;
import android.widget.ViewSwitcher;

import butterknife.internal.Utils;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.ui.BaseActivity_ViewBinding;
import si.ralrorel.triglavskoda.ui.faq.wizard.WizardPage;

public class WizardActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WizardActivity target;

  public WizardActivity_ViewBinding(WizardActivity target, View source) {
    super(target, source);

    this.target = target;

    target.viewSwitcher = Utils.findRequiredViewAsType(source, R.id.view_switcher, "field 'viewSwitcher'", ViewSwitcher.class);
    target.mWizardPageA = Utils.findRequiredViewAsType(source, R.id.wizard_pageA, "field 'mWizardPageA'", WizardPage.class);
    target.mWizardPageB = Utils.findRequiredViewAsType(source, R.id.wizard_pageB, "field 'mWizardPageB'", WizardPage.class);
  }

  @Override
  public void unbind() {
    WizardActivity target = this.target;
    // A second unbind throws because target is nulled on the first; this class clears its own
    // fields before super.unbind() releases the base bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewSwitcher = null;
    target.mWizardPageA = null;
    target.mWizardPageB = null;

    super.unbind();
  }
}
