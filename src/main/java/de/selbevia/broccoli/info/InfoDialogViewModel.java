/*
 * Carries the icon, colour, size, flags, title and message for the info dialog as a Parcelable, so
 * it can travel in fragment arguments. writeToParcel and the Parcel constructor must keep the same
 * field order, with each boolean encoded as one byte. The static helpers take a view plus a value
 * and set an icon drawable, a circle background, margins or a layout size.
 */
package de.selbevia.broccoli.info;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import de.selbevia.broccoli.R;
import de.selbevia.broccoli.utils.Utils;

public class InfoDialogViewModel implements Parcelable
{
	private int     icon;
	private int     iconSize;
	private int     iconColor;
	private boolean iconBackground;
	private boolean iconMargin;
	private String  title;
	private String  message;

	/**
	 * In the parameter order, iconColor comes before iconSize, the same order that writeToParcel
	 * uses.
	 */
	public InfoDialogViewModel(final int     icon,
	                           final int     iconColor,
	                           final int     iconSize,
	                           final boolean iconBackground,
	                           final boolean iconMargin,
	                           final String  title,
	                           final String  message)
	{
		this.icon = icon;
		this.iconColor = iconColor;
		this.iconSize = iconSize;
		this.iconBackground = iconBackground;
		this.iconMargin = iconMargin;
		this.title = title;
		this.message = message;
	}

	public int getIcon() { return icon; }
	public void setIcon(final int icon) { this.icon = icon; }

	public int getIconColor(){ return iconColor; }
	public void setIconColor(int iconColor){ this.iconColor = iconColor; }

	public int getIconSize(){ return iconSize; }
	public void setIconSize(int iconSize){ this.iconSize = iconSize; }

	public boolean isIconBackground() { return iconBackground; }
	public void setIconBackground(final boolean iconBackground) { this.iconBackground = iconBackground; }

	public boolean isIconMargin(){ return iconMargin; }
	public void setIconMargin(boolean iconMargin){ this.iconMargin = iconMargin; }

	public String getTitle() { return title; }
	public void setTitle(final String title) { this.title = title; }

	public String getMessage() { return message; }
	public void setMessage(final String message) { this.message = message; }

	@Override
	public void writeToParcel(final Parcel dest, final int flags)
	{
		// This sequence is the wire format. The Parcel constructor reads icon, iconColor,
		// iconSize, the two flag bytes, title and message in exactly this order, so reordering
		// only one side shifts every later field.
		dest.writeInt(this.icon);
		dest.writeInt(this.iconColor);
		dest.writeInt(this.iconSize);
		// Each boolean is written as 1 or 0; the reader treats any non-zero byte as true.
		dest.writeByte((byte) (this.iconBackground ? 1 : 0));
		dest.writeByte((byte) (this.iconMargin ? 1 : 0));
		dest.writeString(this.title);
		dest.writeString(this.message);
	}

	@Override
	public int describeContents() { return 0; }

	/**
	 * Android looks up this public static CREATOR field when it rebuilds the object from the
	 * fragment arguments.
	 */
	public static final Parcelable.Creator<InfoDialogViewModel> CREATOR = new Parcelable.Creator<InfoDialogViewModel>()
	{
		@Override
		public InfoDialogViewModel createFromParcel(final Parcel source)
		{
			return new InfoDialogViewModel(source);
		}

		@Override
		public InfoDialogViewModel[] newArray(final int size)
		{
			return new InfoDialogViewModel[size];
		}
	};

	/**
	 * Mirrors writeToParcel field for field. title and message come back null if null was written.
	 */
	protected InfoDialogViewModel(final Parcel in)
	{
		this.icon = in.readInt();
		this.iconColor = in.readInt();
		this.iconSize = in.readInt();
		this.iconBackground = in.readByte() != 0;
		this.iconMargin = in.readByte() != 0;
		this.title = in.readString();
		this.message = in.readString();
	}

	public static void setIconDrawable(final ImageView view, final int icon, final int iconColor, final boolean useColor)
	{
		// icon is a drawable resource and iconColor a colour resource, both resolved through the
		// view's context. The colour is looked up even when useColor is false, in which case the
		// drawable is shown untinted.
		final Drawable drawable = ContextCompat.getDrawable(view.getContext(), icon);
		final int themeColor = view.getContext().getResources().getColor(iconColor);

		view.setImageDrawable
				(
						useColor ?
								Utils.getColoredDrawable
										(
												drawable,
												themeColor
										)
								: drawable
				);
	}

	public static void setIconBackground(final FrameLayout view, final boolean isBackground)
	{
		// true gives a white circle from bg_sessionlist_circle; false clears the background
		// entirely.
		view.setBackground(isBackground ? Utils.getColoredDrawable(view.getContext(), R.drawable.bg_sessionlist_circle, android.R.color.white) : null);
	}

	public static void setMargin(final View view, final float value)
	{
		// The cast requires margin-capable layout params from the parent, or it throws
		// ClassCastException. The float is rounded, so 7.5 becomes 8, and applied to all four
		// sides.
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
		final int roundVal =  Math.round(value);

		params.setMargins(roundVal, roundVal, roundVal, roundVal);

		view.setLayoutParams(params);
	}

	public static void setLayoutHeight(final View view, final int value)
	{
		final ViewGroup.LayoutParams params = view.getLayoutParams();
		// value is a dimension resource ID, not pixels; getDimensionPixelSize converts it to whole
		// pixels for the current density.
		params.height = view.getResources().getDimensionPixelSize(value);
		// Passing the params back through setLayoutParams is what requests a relayout; changing
		// the field alone would not.
		view.setLayoutParams(params);
	}

	public static void setLayoutWidth(final View view, final int value)
	{
		final ViewGroup.LayoutParams params = view.getLayoutParams();
		params.width = view.getResources().getDimensionPixelSize(value);
		view.setLayoutParams(params);
	}
}
