/*
 * Builds and styles a custom Android dialog from a fixed frame layout. Callers set a title,
 * message, icon, custom content and up to two buttons on BaseDialog.Builder, then call create() or
 * show(). create() inflates the frame and hides each section whose data was left unset. It then
 * wires button clicks to the stored DialogInterface listeners and inserts any custom content just
 * above the button bar. The Builder keeps its settings after create() reads them, so each create()
 * call builds a fresh dialog from the same values.
 */
package com.nordelin.liangqiujiang.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordelin.liangqiujiang.R;

public class BaseDialog extends Dialog {

	public BaseDialog(Context context, boolean cancelable,
			OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	public BaseDialog(Context context, int theme) {
		super(context, theme);
	}

	public BaseDialog(Context context) {
		super(context);
	}

	/**
	 * Collects dialog settings, and every setter except setCancelable returns this so calls can be
	 * chained. Null fields mean "not set" and make create() hide the matching part of the frame.
	 */
	public static class Builder {
		private Context mContext;

		/**
		 * Stays true unless setCancelable(false) is called, so built dialogs are cancelable by
		 * default.
		 */
		private boolean mCancelable = true;

		private String mTitle;
		private String mMessage;
		/**
		 * Boxed so that null can mark "no icon"; any int, including 0, counts as set.
		 */
		private Integer mIconId;
		private View mContentView;

		private String mPositiveButtonText;
		private OnClickListener mPositiveButtonListener;
		private String mNegativeButtonText;
		private OnClickListener mNegativeButtonListener;

		public Builder(Context context) {
			mContext = context;
		}

		/**
		 * Returns void, so it cannot sit in a setter chain and must be called as its own statement
		 * before create().
		 */
		public void setCancelable(boolean cancelable) {
			mCancelable = cancelable;
		}

		public Builder setTitle(int titleId) {
			mTitle = mContext.getString(titleId);
			return this;
		}

		public Builder setTitle(String title) {
			mTitle = title;
			return this;
		}

		public Builder setMessage(int messageId) {
			mMessage = mContext.getString(messageId);
			return this;
		}

		public Builder setMessage(String message) {
			mMessage = message;
			return this;
		}

		public Builder setIcon(int iconId) {
			mIconId = iconId;
			return this;
		}

		public Builder setContentView(View v) {
			mContentView = v;
			return this;
		}

		/**
		 * Inflates with no parent, so layout_ attributes on the root of that layout are not
		 * applied.
		 */
		public Builder setContentView(int contentViewId) {
			mContentView = LayoutInflater.from(mContext).inflate(
					contentViewId, null);
			return this;
		}

		public Builder setPositiveButton(int textId,
				OnClickListener listener) {
			mPositiveButtonText = mContext.getString(textId);
			mPositiveButtonListener = listener;
			return this;
		}

		public Builder setPositiveButton(String text,
				OnClickListener listener) {
			mPositiveButtonText = text;
			mPositiveButtonListener = listener;
			return this;
		}

		public Builder setNegativeButton(int textId,
				OnClickListener listener) {
			mNegativeButtonText = mContext.getString(textId);
			mNegativeButtonListener = listener;
			return this;
		}

		public Builder setNegativeButton(String text,
				OnClickListener listener) {
			mNegativeButtonText = text;
			mNegativeButtonListener = listener;
			return this;
		}

		/**
		 * Each call makes a new dialog themed with R.style.MyDialog. The click handlers capture
		 * that dialog, so listeners receive it as their DialogInterface.
		 */
		public BaseDialog create() {
			final LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final BaseDialog dialog = new BaseDialog(mContext,
					R.style.MyDialog);
			View layout = inflater.inflate(R.layout.dialog_frame, null);
			dialog.setContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			RelativeLayout rl_tittle = (RelativeLayout) layout
					.findViewById(R.id.rl_tittle);
			ImageView iv_icon = (ImageView) layout.findViewById(R.id.iv_icon);
			TextView tv_title = (TextView) layout.findViewById(R.id.tv_title);
			RelativeLayout rl_message = (RelativeLayout) layout
					.findViewById(R.id.rl_message);
			TextView tv_message = (TextView) layout
					.findViewById(R.id.tv_message);
			LinearLayout ll_button = (LinearLayout) layout
					.findViewById(R.id.ll_button);
			TextView btn_left = (TextView) layout
					.findViewById(R.id.btn_left);
			TextView btn_right = (TextView) layout
					.findViewById(R.id.btn_right);
			View divider = (View) layout
					.findViewById(R.id.divider);
			// The icon and title checks both set the header row's visibility, and the title check
			// runs last, so it decides. With an icon but no title the row is hidden; with a title
			// but no icon it shows with only the text filled.
			if (mIconId != null) {
				iv_icon.setImageResource(mIconId);
				rl_tittle.setVisibility(View.VISIBLE);
			} else {
				rl_tittle.setVisibility(View.GONE);
			}
			if (mTitle != null) {
				tv_title.setText(mTitle);
				rl_tittle.setVisibility(View.VISIBLE);
			} else {
				rl_tittle.setVisibility(View.GONE);
			}
			if (mMessage != null) {
				tv_message.setText(mMessage);
				rl_message.setVisibility(View.VISIBLE);
			} else {
				rl_message.setVisibility(View.GONE);
			}

			// Positive text goes on the right button and negative text on the left, and the
			// divider appears only when both are shown. A button whose listener is null still
			// shows but does nothing on click. Listeners are not followed by dismiss(), so a
			// listener must close the dialog itself.
			if (mPositiveButtonText != null && mNegativeButtonText != null) {
				btn_left.setVisibility(View.VISIBLE);
				btn_right.setVisibility(View.VISIBLE);
				divider.setVisibility(View.VISIBLE);
				btn_right.setText(mPositiveButtonText);
				if (mPositiveButtonListener != null) {
					btn_right
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									mPositiveButtonListener.onClick(dialog,
											DialogInterface.BUTTON_POSITIVE);
								}
							});
				}
				btn_left.setText(mNegativeButtonText);
				if (mNegativeButtonListener != null) {
					btn_left
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									mNegativeButtonListener.onClick(dialog,
											DialogInterface.BUTTON_NEGATIVE);
								}
							});
				}
			} else if (mPositiveButtonText == null
					&& mNegativeButtonText != null) {
				btn_left.setVisibility(View.VISIBLE);
				btn_right.setVisibility(View.GONE);
				divider.setVisibility(View.GONE);
				btn_left.setText(mNegativeButtonText);
				if (mNegativeButtonListener != null) {
					btn_left
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									mNegativeButtonListener.onClick(dialog,
											DialogInterface.BUTTON_NEGATIVE);
								}
							});
				}
			} else if (mPositiveButtonText != null
					&& mNegativeButtonText == null) {
				btn_left.setVisibility(View.GONE);
				btn_right.setVisibility(View.VISIBLE);
				divider.setVisibility(View.GONE);
				btn_right.setText(mPositiveButtonText);
				if (mPositiveButtonListener != null) {
					btn_right
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									mPositiveButtonListener.onClick(dialog,
											DialogInterface.BUTTON_POSITIVE);
								}
							});
				}
			} else {
				// With neither button text set, the whole button bar is hidden, and any custom
				// content is still inserted at its position.
				ll_button.setVisibility(View.GONE);
			}

			// 自定义的内容放在按钮栏之上
			if (mContentView != null) {
				((LinearLayout) layout).addView(mContentView, ((LinearLayout) layout).indexOfChild(ll_button));
			}
			// Sets the same layout again, now including any custom content, this time without the
			// explicit width and height params passed in the first call.
			dialog.setContentView(layout);
			dialog.setCancelable(mCancelable);
			return dialog;
		}

		/**
		 * Runs create() and then shows the dialog; the returned dialog can be kept to dismiss it
		 * later.
		 */
		public BaseDialog show() {
			BaseDialog dialog = create();
			dialog.show();
			return dialog;
		}
	}
}
