/*
 * Holds typed references to the views of an action-bar layout whose root is a RelativeLayout. The
 * static bind method looks up each required child by resource ID inside a labeled block and stops
 * at the first one it cannot find, then throws with that ID's resource name. Only when all
 * fourteen lookups succeed does it call the private constructor, so a returned instance never
 * carries a null view. getRoot hands back the root that was passed to bind.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.formbay.materialdesign.views.ButtonFlat;
import com.elnotor.formbay.R;

public final class ActionBarBinding implements ViewBinding
{
	/**
	 * The same object as rootLayoutRef: bind casts the one root view and passes it for both.
	 */
	@NonNull
	private final RelativeLayout rootView;

	@NonNull
	public final RelativeLayout backButtonClickedArea;

	@NonNull
	public final Button backButton;

	@NonNull
	public final ButtonFlat completeButton;

	@NonNull
	public final Button crossButton;

	@NonNull
	public final Button drawerButton;

	@NonNull
	public final RelativeLayout rootLayoutRef;

	@NonNull
	public final TextView notificationBadge;

	@NonNull
	public final RelativeLayout notificationButtonClickedArea;

	@NonNull
	public final Button refreshIcon;

	@NonNull
	public final RelativeLayout refreshButtonClickedArea;

	@NonNull
	public final Button skipButton;

	@NonNull
	public final View splitter;

	@NonNull
	public final TextView formTypeText;

	@NonNull
	public final TextView formIdText;

	@NonNull
	public final TextView formIdTextSecond;

	/**
	 * Reached only from bind, and only after every lookup has returned a view; it stores the
	 * arguments without checking them.
	 */
	private ActionBarBinding(@NonNull RelativeLayout rootView,
			@NonNull RelativeLayout backButtonClickedArea, @NonNull Button backButton,
			@NonNull ButtonFlat completeButton, @NonNull Button crossButton,
			@NonNull Button drawerButton, @NonNull RelativeLayout rootLayoutRef,
			@NonNull TextView notificationBadge,
			@NonNull RelativeLayout notificationButtonClickedArea, @NonNull Button refreshIcon,
			@NonNull RelativeLayout refreshButtonClickedArea, @NonNull Button skipButton,
			@NonNull View splitter, @NonNull TextView formTypeText, @NonNull TextView formIdText,
			@NonNull TextView formIdTextSecond) {
		this.rootView = rootView;
		this.backButtonClickedArea = backButtonClickedArea;
		this.backButton = backButton;
		this.completeButton = completeButton;
		this.crossButton = crossButton;
		this.drawerButton = drawerButton;
		this.rootLayoutRef = rootLayoutRef;
		this.notificationBadge = notificationBadge;
		this.notificationButtonClickedArea = notificationButtonClickedArea;
		this.refreshIcon = refreshIcon;
		this.refreshButtonClickedArea = refreshButtonClickedArea;
		this.skipButton = skipButton;
		this.splitter = splitter;
		this.formTypeText = formTypeText;
		this.formIdText = formIdText;
		this.formIdTextSecond = formIdTextSecond;
	}

	@Override
	@NonNull
	public RelativeLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ActionBarBinding bind(@NonNull View rootView) {
		// Assigned before each lookup, so when a lookup fails it still holds the ID that was
		// missing.
		int id;
		// Each break leaves this block and skips the constructor call. The lookups run top to
		// bottom, so when several views are absent the exception names the earliest one in this
		// order.
		missingId: {
			id = R.id.back_button_clicked_area;
			RelativeLayout backButtonClickedArea = ViewBindings.findChildViewById(rootView, id);
			if (backButtonClickedArea == null) {
				break missingId;
			}

			id = R.id.back_normal;
			Button backButton = ViewBindings.findChildViewById(rootView, id);
			if (backButton == null) {
				break missingId;
			}

			id = R.id.complete_btn;
			ButtonFlat completeButton = ViewBindings.findChildViewById(rootView, id);
			if (completeButton == null) {
				break missingId;
			}

			id = R.id.cross_btn;
			Button crossButton = ViewBindings.findChildViewById(rootView, id);
			if (crossButton == null) {
				break missingId;
			}

			id = R.id.drawer_btn;
			Button drawerButton = ViewBindings.findChildViewById(rootView, id);
			if (drawerButton == null) {
				break missingId;
			}

			// The root is not looked up but cast, so a root that is not a RelativeLayout fails
			// here with ClassCastException rather than with the missing-view message.
			RelativeLayout rootLayoutRef = (RelativeLayout) rootView;

			id = R.id.notificationBadge;
			TextView notificationBadge = ViewBindings.findChildViewById(rootView, id);
			if (notificationBadge == null) {
				break missingId;
			}

			id = R.id.notification_button_clicked_area;
			RelativeLayout notificationButtonClickedArea = ViewBindings.findChildViewById(rootView, id);
			if (notificationButtonClickedArea == null) {
				break missingId;
			}

			// The resource ID is spelled refersh_icon while the field is refreshIcon; a renamed
			// resource must keep this line in step.
			id = R.id.refersh_icon;
			Button refreshIcon = ViewBindings.findChildViewById(rootView, id);
			if (refreshIcon == null) {
				break missingId;
			}

			id = R.id.refresh_button_clicked_area;
			RelativeLayout refreshButtonClickedArea = ViewBindings.findChildViewById(rootView, id);
			if (refreshButtonClickedArea == null) {
				break missingId;
			}

			id = R.id.skip_btn;
			Button skipButton = ViewBindings.findChildViewById(rootView, id);
			if (skipButton == null) {
				break missingId;
			}

			id = R.id.splitter;
			View splitter = ViewBindings.findChildViewById(rootView, id);
			if (splitter == null) {
				break missingId;
			}

			id = R.id.txtFormType1;
			TextView formTypeText = ViewBindings.findChildViewById(rootView, id);
			if (formTypeText == null) {
				break missingId;
			}

			id = R.id.txtFormid1;
			TextView formIdText = ViewBindings.findChildViewById(rootView, id);
			if (formIdText == null) {
				break missingId;
			}

			id = R.id.txtFormid2;
			TextView formIdTextSecond = ViewBindings.findChildViewById(rootView, id);
			if (formIdTextSecond == null) {
				break missingId;
			}

			return new ActionBarBinding((RelativeLayout) rootView, backButtonClickedArea,
					backButton, completeButton, crossButton, drawerButton, rootLayoutRef,
					notificationBadge, notificationButtonClickedArea, refreshIcon,
					refreshButtonClickedArea, skipButton, splitter, formTypeText, formIdText,
					formIdTextSecond);
		}
		// getResourceName returns the full name in package:type/entry form. For example, if the
		// cross_btn view is absent, id equals R.id.cross_btn here and the message ends with that
		// entry under type id.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
