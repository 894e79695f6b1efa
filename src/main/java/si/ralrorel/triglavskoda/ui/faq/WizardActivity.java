/*
 * Shows a two-level FAQ: a list of seven topics and, for the chosen topic, a page of titled blocks
 * built from string resources. Two WizardPage views sit in a ViewSwitcher and take turns on
 * screen. currentPage is the one currently displayed, so each move first fills getOtherPage() with
 * new content, then switchPage() flips currentPage and picks the slide pair, and then showNext()
 * reveals the new page. Topic taps arrive through onSelected with the item id. navigateBack is
 * reached from both the on-screen button and the system back key; it re-shows the list through
 * onSelected(0), or finishes the activity when the list is already on screen.
 */
package si.ralrorel.triglavskoda.ui.faq;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.ui.BaseActivity;
import si.ralrorel.triglavskoda.ui.enums.ActivityTransitionType;
import si.ralrorel.triglavskoda.ui.enums.ButtonColorEnum;
import si.ralrorel.triglavskoda.ui.faq.wizard.ContentBase;
import si.ralrorel.triglavskoda.ui.faq.wizard.SelectionItem;
import si.ralrorel.triglavskoda.ui.faq.wizard.SelectionItemView;
import si.ralrorel.triglavskoda.ui.faq.wizard.WizardPage;
import si.ralrorel.triglavskoda.ui.faq.wizard.item.BulletContent;
import si.ralrorel.triglavskoda.ui.faq.wizard.item.ContentBlock;
import si.ralrorel.triglavskoda.ui.faq.wizard.item.ContentItem;
import si.ralrorel.triglavskoda.ui.faq.wizard.item.NumberContent;
import si.ralrorel.triglavskoda.ui.faq.wizard.item.TextContent;

/**
 * Acts as the SelectionListener for every SelectionItem it builds, which is how a topic tap
 * reaches onSelected.
 */
public class WizardActivity extends BaseActivity implements SelectionItemView.SelectionListener, View.OnClickListener {

    /**
     * Bound through WizardActivity_ViewBinding; the navigation code relies on showNext()
     * alternating between the two pages declared below.
     */
    @BindView(R.id.view_switcher)
    ViewSwitcher viewSwitcher;

    @BindView(R.id.wizard_pageA)
    WizardPage mWizardPageA;

    @BindView(R.id.wizard_pageB)
    WizardPage mWizardPageB;

    /**
     * Hold the last slide pair given to the switcher; switchPage reloads both before every move,
     * so they only keep the most recent choice.
     */
    private Animation inAnimation;
    private Animation outAnimation;

    /**
     * Page currently on screen; it is set to page A in onCreate and afterwards changed only by
     * switchPage, so getOtherPage keeps returning the hidden page.
     */
    WizardPage currentPage;
    /**
     * Is 0 while the topic list is shown and otherwise the id (1 to 7) of the open topic;
     * navigateBack reads it to choose between returning to the list and finishing.
     */
    private int currentIndex;

    /**
     * Besides building the seven entries, this also resets the title and currentIndex, so every
     * path that shows the list leaves the activity in list state. The fourth argument of each
     * entry is the id later passed to onSelected, and ids 1 to 7 must keep matching its case
     * labels; an id without a matching case does nothing when tapped.
     */
    private List<ContentBase> buildFaqList() {
        setTitleResId(R.string.dashboard_faq);
        currentIndex = 0;
        List<ContentBase> list = new ArrayList<>();
        list.add(new SelectionItem(getString(R.string.faq_list_general), getString(R.string.faq_list_general_info), R.drawable.splosno, 1, this));
        list.add(new SelectionItem(getString(R.string.faq_list_legal), getString(R.string.faq_list_legal_info), R.drawable.pravno, 2, this));
        list.add(new SelectionItem(getString(R.string.faq_list_login), getString(R.string.faq_list_login_info), R.drawable.prijava_v_app, 3, this));
        list.add(new SelectionItem(getString(R.string.faq_list_assistance), getString(R.string.faq_list_assistance_info), R.drawable.narocilo, 4, this));
        list.add(new SelectionItem(getString(R.string.faq_list_claim), getString(R.string.faq_list_claim_info), R.drawable.prijava, 5, this));
        list.add(new SelectionItem(getString(R.string.faq_list_satisfaction), getString(R.string.faq_list_satisfaction_info), R.drawable.merjenje, 6, this));
        list.add(new SelectionItem(getString(R.string.faq_list_information), getString(R.string.faq_list_information_info), R.drawable.info, 7, this));
        return list;
    }

    /**
     * Ends the activity with the side-slide transition from BaseActivity; within this class only
     * navigateBack calls it.
     */
    private void finishWithSlideTransition() {
        finishWithTransition(ActivityTransitionType.SLIDE_SIDE);
    }

    /**
     * Returns whichever page is not on screen, which is the one to fill before the next move;
     * before onCreate sets currentPage, it returns page A.
     */
    public WizardPage getOtherPage() {
        return currentPage == mWizardPageA ? mWizardPageB : mWizardPageA;
    }

    /**
     * Example: with topic 3 open, currentIndex is 3, so this rebuilds the list through
     * onSelected(0), which resets currentIndex to 0; a second call then finishes the activity.
     */
    public void navigateBack() {
        if (currentIndex != 0) {
            onSelected(0);
        } else {
            finishWithSlideTransition();
        }
    }

    /**
     * Flips currentPage to the other page and installs the matching slide pair, but does not
     * change what is displayed, so callers must call showNext() afterwards. Leaving page A uses
     * the in-right/out-left pair and leaving page B uses the mirror pair. Because the list starts
     * on page A and each move alternates pages, opening a topic and returning to the list slide in
     * opposite directions.
     */
    public void switchPage() {
        if (currentPage == mWizardPageA) {
            inAnimation = AnimationUtils.loadAnimation(this, R.anim.switcher_slide_in_right);
            outAnimation = AnimationUtils.loadAnimation(this, R.anim.switcher_slide_out_left);
            currentPage = mWizardPageB;
        } else {
            inAnimation = AnimationUtils.loadAnimation(this, R.anim.switcher_slide_in_left);
            outAnimation = AnimationUtils.loadAnimation(this, R.anim.switcher_slide_out_right);
            currentPage = mWizardPageA;
        }
        // Set before the caller's showNext(), because the switcher animates with whatever pair is
        // installed at that moment.
        viewSwitcher.setInAnimation(inAnimation);
        viewSwitcher.setOutAnimation(outAnimation);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Routes the system back key through the same path as the on-screen button, so back from a
     * topic returns to the list instead of closing; super is not called.
     */
    @Override
    public void onBackPressed() {
        navigateBack();
    }

    /**
     * Handles both topic taps (ids 1 to 7) and the internal return to the list (0). Every case
     * follows the same order: fill the hidden page, set the title, call switchPage(), then
     * showNext(). getOtherPage() must be read before switchPage() flips currentPage, or the
     * content would land on the page about to go off screen. Any other position matches no case
     * and changes nothing.
     */
    @Override
    public void onSelected(int position) {

        // A fresh list on every call, so a page never shares its content list with the page built
        // before it.
        List<ContentBase> content = new ArrayList<>();
        List<ContentItem> innerBlockContent;
        switch (position) {
            case 0:
                // buildFaqList sets currentIndex back to 0 and sets the title itself, so the next
                // line repeats that title.
                getOtherPage().setContent(buildFaqList());
                setTitleResId(R.string.dashboard_faq);
                switchPage();
                viewSwitcher.showNext();
                break;
            case 1: // SPLOSNO
                // Each topic case sets currentIndex first so that navigateBack knows a topic is
                // open.
                currentIndex = 1;
                // This two-resource ContentBlock form pairs a title with one text; the other form,
                // used in later cases, takes a list of ContentItem objects.
                content.add(new ContentBlock(R.string.faq_general_title_1, R.string.faq_general_text_1));
                content.add(new ContentBlock(R.string.faq_general_title_2, R.string.faq_general_text_2));
                content.add(new ContentBlock(R.string.faq_general_title_3, R.string.faq_general_text_3));
                getOtherPage().setContent(content);
                setTitleResId(R.string.faq_list_general);
                switchPage();
                viewSwitcher.showNext();
                break;
            case 2: // PRAVNO
                currentIndex = 2;
                content.add(new ContentBlock(R.string.faq_legal_title_1, R.string.faq_legal_text_1));
                // Item list for a block with several parts; it is filled first and then handed to
                // the ContentBlock that follows it.
                innerBlockContent = new ArrayList<>();
                innerBlockContent.add(new TextContent(R.string.faq_legal_text_2));
                innerBlockContent.add(new TextContent(R.string.faq_legal_text_3));
                innerBlockContent.add(new TextContent(R.string.faq_legal_text_4));
                content.add(new ContentBlock(R.string.faq_legal_title_2, innerBlockContent));
                getOtherPage().setContent(content);
                setTitleResId(R.string.faq_list_legal);
                switchPage();
                viewSwitcher.showNext();
                break;
            case 3: // PRIJAVA-APP
                currentIndex = 3;
                content.add(new ContentBlock(R.string.faq_login_title_1, R.string.faq_login_text_1));
                innerBlockContent = new ArrayList<>();
                innerBlockContent.add(new TextContent(R.string.faq_login_text_2));
                innerBlockContent.add(new BulletContent(R.string.faq_login_text_2_bullet_1));
                innerBlockContent.add(new BulletContent(R.string.faq_login_text_2_bullet_2));
                innerBlockContent.add(new BulletContent(R.string.faq_login_text_2_bullet_3));
                innerBlockContent.add(new BulletContent(R.string.faq_login_text_2_bullet_4));
                content.add(new ContentBlock(R.string.faq_login_title_2, innerBlockContent));
                content.add(new ContentBlock(R.string.faq_login_title_3, R.string.faq_login_text_3));
                content.add(new ContentBlock(R.string.faq_login_title_4, R.string.faq_login_text_4));
                getOtherPage().setContent(content);
                setTitleResId(R.string.faq_list_login);
                switchPage();
                viewSwitcher.showNext();
                break;
            case 4: // NAROCILO ASISTENCE
                currentIndex = 4;
                innerBlockContent = new ArrayList<>();
                innerBlockContent.add(new TextContent(R.string.faq_assistance_text_1));
                // Step numbers are passed explicitly rather than derived from position, so adding
                // or removing a step means renumbering the later steps by hand.
                innerBlockContent.add(new NumberContent(1, R.string.faq_assistance_text_1_number_1));
                innerBlockContent.add(new NumberContent(2, R.string.faq_assistance_text_1_number_2));
                innerBlockContent.add(new NumberContent(3, R.string.faq_assistance_text_1_number_3));
                innerBlockContent.add(new NumberContent(4, R.string.faq_assistance_text_1_number_4));
                innerBlockContent.add(new NumberContent(5, R.string.faq_assistance_text_1_number_5));
                innerBlockContent.add(new NumberContent(6, R.string.faq_assistance_text_1_number_6));
                innerBlockContent.add(new NumberContent(7, R.string.faq_assistance_text_1_number_7));
                content.add(new ContentBlock(R.string.faq_assistance_title_1, innerBlockContent));
                content.add(new ContentBlock(R.string.faq_assistance_title_2, R.string.faq_assistance_text_2));
                content.add(new ContentBlock(R.string.faq_assistance_title_3, R.string.faq_assistance_text_3));
                getOtherPage().setContent(content);
                setTitleResId(R.string.faq_list_assistance);
                switchPage();
                viewSwitcher.showNext();
                break;
            case 5: // PRIJAVA ŠKODE
                currentIndex = 5;
                // Same structure as the assistance case: one introductory text and seven
                // explicitly numbered steps, followed by two plain blocks.
                innerBlockContent = new ArrayList<>();
                innerBlockContent.add(new TextContent(R.string.faq_claim_text_1));
                innerBlockContent.add(new NumberContent(1, R.string.faq_claim_text_1_number_1));
                innerBlockContent.add(new NumberContent(2, R.string.faq_claim_text_1_number_2));
                innerBlockContent.add(new NumberContent(3, R.string.faq_claim_text_1_number_3));
                innerBlockContent.add(new NumberContent(4, R.string.faq_claim_text_1_number_4));
                innerBlockContent.add(new NumberContent(5, R.string.faq_claim_text_1_number_5));
                innerBlockContent.add(new NumberContent(6, R.string.faq_claim_text_1_number_6));
                innerBlockContent.add(new NumberContent(7, R.string.faq_claim_text_1_number_7));
                content.add(new ContentBlock(R.string.faq_claim_title_1, innerBlockContent));
                content.add(new ContentBlock(R.string.faq_claim_title_2, R.string.faq_claim_text_2));
                content.add(new ContentBlock(R.string.faq_claim_title_3, R.string.faq_claim_text_3));
                getOtherPage().setContent(content);
                setTitleResId(R.string.faq_list_claim);
                switchPage();
                viewSwitcher.showNext();
                break;
            case 6: // MERJENJE ZADOVOLJSTVA
                currentIndex = 6;
                content.add(new ContentBlock(R.string.faq_satisfaction_title_1, R.string.faq_satisfaction_text_1));
                content.add(new ContentBlock(R.string.faq_satisfaction_title_2, R.string.faq_satisfaction_text_2));
                content.add(new ContentBlock(R.string.faq_satisfaction_title_3, R.string.faq_satisfaction_text_3));
                getOtherPage().setContent(content);
                setTitleResId(R.string.faq_list_satisfaction);
                switchPage();
                viewSwitcher.showNext();
                break;
            case 7: // INFORMACIJE
                currentIndex = 7;
                innerBlockContent = new ArrayList<>();
                innerBlockContent.add(new TextContent(R.string.faq_information_text_1));
                innerBlockContent.add(new BulletContent(R.string.faq_information_text_1_bullet_1));
                innerBlockContent.add(new BulletContent(R.string.faq_information_text_1_bullet_2));
                innerBlockContent.add(new BulletContent(R.string.faq_information_text_1_bullet_3));
                content.add(new ContentBlock(R.string.faq_information_title_1, innerBlockContent));
                // Reassigned to a new list before each block, so no two blocks are handed the same
                // list object.
                innerBlockContent = new ArrayList<>();
                innerBlockContent.add(new BulletContent(R.string.faq_information_text_2_bullet_1));
                innerBlockContent.add(new BulletContent(R.string.faq_information_text_2_bullet_2));
                innerBlockContent.add(new BulletContent(R.string.faq_information_text_2_bullet_3));
                innerBlockContent.add(new BulletContent(R.string.faq_information_text_2_bullet_4));
                innerBlockContent.add(new BulletContent(R.string.faq_information_text_2_bullet_5));
                content.add(new ContentBlock(R.string.faq_information_title_2, innerBlockContent));
                innerBlockContent = new ArrayList<>();
                innerBlockContent.add(new BulletContent(R.string.faq_information_text_3_bullet_1));
                innerBlockContent.add(new BulletContent(R.string.faq_information_text_3_bullet_2));
                innerBlockContent.add(new BulletContent(R.string.faq_information_text_3_bullet_3));
                content.add(new ContentBlock(R.string.faq_information_title_3, innerBlockContent));
                innerBlockContent = new ArrayList<>();
                innerBlockContent.add(new BulletContent(R.string.faq_information_text_4_bullet_1));
                innerBlockContent.add(new BulletContent(R.string.faq_information_text_4_bullet_2));
                innerBlockContent.add(new BulletContent(R.string.faq_information_text_4_bullet_3));
                innerBlockContent.add(new BulletContent(R.string.faq_information_text_4_bullet_4));
                innerBlockContent.add(new BulletContent(R.string.faq_information_text_4_bullet_5));
                innerBlockContent.add(new BulletContent(R.string.faq_information_text_4_bullet_6));
                innerBlockContent.add(new BulletContent(R.string.faq_information_text_4_bullet_7));
                innerBlockContent.add(new BulletContent(R.string.faq_information_text_4_bullet_8));
                content.add(new ContentBlock(R.string.faq_information_title_4, innerBlockContent));
                innerBlockContent = new ArrayList<>();
                innerBlockContent.add(new BulletContent(R.string.faq_information_text_6_bullet_1));
                innerBlockContent.add(new BulletContent(R.string.faq_information_text_6_bullet_2));
                innerBlockContent.add(new BulletContent(R.string.faq_information_text_6_bullet_3));
                innerBlockContent.add(new BulletContent(R.string.faq_information_text_6_bullet_4));
                innerBlockContent.add(new BulletContent(R.string.faq_information_text_6_bullet_5));
                innerBlockContent.add(new BulletContent(R.string.faq_information_text_6_bullet_6));
                content.add(new ContentBlock(R.string.faq_information_title_6, innerBlockContent));
                getOtherPage().setContent(content);
                setTitleResId(R.string.faq_list_information);
                switchPage();
                viewSwitcher.showNext();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tracking name is the same FAQ string used as the list title.
        setTrackingName(getString(R.string.dashboard_faq));
        setContentView(R.layout.activity_wizard);

        // The same pair switchPage picks when leaving page A, which is the direction of the first
        // move.
        inAnimation = AnimationUtils.loadAnimation(this, R.anim.switcher_slide_in_right);
        outAnimation = AnimationUtils.loadAnimation(this, R.anim.switcher_slide_out_left);

        viewSwitcher.setInAnimation(inAnimation);
        viewSwitcher.setOutAnimation(outAnimation);

        // The single gray bottom button runs navigateBack, the same path as the system back key.
        showSingleNavigationButton(R.string.general_back, new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                navigateBack();
            }

        }, ButtonColorEnum.GRAY);


        ButterKnife.bind(this);

        // The list starts on page A with currentPage pointing at it; buildFaqList also sets
        // currentIndex to 0 and sets the title.
        mWizardPageA.setContent(buildFaqList());
        currentPage = mWizardPageA;
    }
}
