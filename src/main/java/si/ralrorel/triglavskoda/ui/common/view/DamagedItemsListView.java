/*
 * Fragment whose list view is bound both as a single field and as a one-item view list, with the
 * add button's click routed to onClick by its binding class.
 */
package si.ralrorel.triglavskoda.ui.common.view;

import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import java.util.List;

import si.ralrorel.triglavskoda.R;

public class DamagedItemsListView extends Fragment implements View.OnFocusChangeListener {
    @BindView(R.id.damage_item_list_view)
    ListView damageItemListView;
    @BindViews({R.id.damage_item_list_view})
    List<View> viewsList;

    @OnClick(R.id.btnAddDamageItem)
    public void onClick() {
        throw null;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {

    }
}
