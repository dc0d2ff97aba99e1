/*
 * Action provider that puts a dropdown-styled button in the action bar and lists notification
 * actions in its submenu. `setActions` supplies the list, and `onPrepareSubMenu` rebuilds the
 * submenu from it each time. The position of each action becomes its item id, so a selected item's
 * id indexes back into `getActions()`.
 */
package re.notifica.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.core.view.ActionProvider;

import java.util.ArrayList;

import re.notifica.model.NotificareAction;

public class NotificationActionProvider extends ActionProvider {

	/**
	 * Held by reference as given to `setActions`, and it must be set before the submenu is
	 * prepared. List order decides item ids and display order.
	 */
	private ArrayList<NotificareAction> actions;
	
	public NotificationActionProvider(Context context) {
		super(context);
		
	}

	public ArrayList<NotificareAction> getActions() {
		return actions;
	}
	
	/**
	 * Returning true makes the framework call `onPrepareSubMenu` before the submenu is shown.
	 */
	@Override
	public boolean hasSubMenu() {
		return true;
	}
	
	@Override
	public View onCreateActionView() {
	    LinearLayout layout = new LinearLayout(getContext());
	    layout.setGravity(Gravity.CENTER);
	    layout.setLayoutParams(new ViewGroup.LayoutParams(
	            ViewGroup.LayoutParams.WRAP_CONTENT,
	            ViewGroup.LayoutParams.MATCH_PARENT));
	    // Lets the layout take on the button's pressed and focused states, so the whole view
	    // highlights together.
	    layout.setAddStatesFromChildren(true);
	    layout.setFocusable(true);

	    Button button = new Button(getContext());
	    button.setBackgroundResource(android.R.drawable.btn_dropdown);
	    // These sizes are given in pixels, not density-independent units.
	    button.setWidth(32);
	    button.setHeight(32);
	    button.setGravity(Gravity.CENTER);

	    layout.addView(button, new ViewGroup.LayoutParams(
	            ViewGroup.LayoutParams.WRAP_CONTENT,
	            ViewGroup.LayoutParams.WRAP_CONTENT));

	    return layout;
	}

	@Override
	public void onPrepareSubMenu(SubMenu subMenu) {
		// Clearing first keeps repeated openings from adding the same actions again.
		subMenu.clear();
		
		int index = 0;
		for (NotificareAction action : actions) {
			// Id and order are both the list index. For example, the third action gets id 2 and
			// sorts third. Labels are resolved against the current context.
			subMenu.add(0, index, index, action.getLocalizedLabel(getContext()));
			
			index++;
		}
	}

	public void setActions(ArrayList<NotificareAction> actions) {
		this.actions = actions;
	}
	
}
