/*
 * Abstract binding holder for a header layout. The protected constructor passes the binding
 * component, root and local field count to ViewDataBinding. It then stores seven view references,
 * one of which is an InstallationBinding for an included toolbar layout.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.formbay.materialdesign.widgets.SelectableRoundedImageView;

public abstract class IncludedHeaderLayoutBinding extends ViewDataBinding
{
	@NonNull
	public final Button headerButton;

	@NonNull
	public final InstallationBinding includedToolbar;

	@NonNull
	public final SelectableRoundedImageView profileImage;

	@NonNull
	public final TextView profileName;

	@NonNull
	public final RelativeLayout profileLayout;

	@NonNull
	public final TextView profileEmail;

	@NonNull
	public final TextView profileStatus;

	/**
	 * Arguments are positional, so subclasses must pass views in this order, with includedToolbar
	 * already bound.
	 */
	protected IncludedHeaderLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
		, Button headerButton, InstallationBinding includedToolbar
		, SelectableRoundedImageView profileImage, TextView profileName, RelativeLayout profileLayout
		, TextView profileEmail, TextView profileStatus) {
		super(_bindingComponent, _root, _localFieldCount);
		this.headerButton = headerButton;
		this.includedToolbar = includedToolbar;
		this.profileImage = profileImage;
		this.profileName = profileName;
		this.profileLayout = profileLayout;
		this.profileEmail = profileEmail;
		this.profileStatus = profileStatus;
	}
}
