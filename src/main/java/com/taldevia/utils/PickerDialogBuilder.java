/*
 * Builds a Dialog from the picker_layout view through a chained API. Setters write text straight
 * into the inflated views and record flags, and create() turns those flags into visibility, click
 * handling and Dialog settings. The view is inflated once in the constructor and reused by every
 * create(), so changes made through setters persist across dialogs built from the same builder.
 * Confirm and cancel clicks are wrapped so the dialog is dismissed before the caller's listener
 * runs, except for confirm when isDismissDialog is false. show() is create() followed by
 * Dialog.show().
 */
package com.taldevia.utils;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldevia.R;

/**
 * AlertDialog构造类
 *
 */
@SuppressLint("NewApi")
public class PickerDialogBuilder {

    private Context mContext;

    /**
     * Root of the inflated layout. It is shared by each Dialog this builder creates, which is why
     * create() detaches it first.
     */
    private View mDialogView;

    /**
     * Dialog的标题栏布局
     */
    private RelativeLayout mTitleLayout;

    /**
     * Dialog的title
     */
    private TextView mTitleTv;

    private TextView mTitleTvInviter;

    /**
     * Dialog在Title的底部线
     */
    private TextView mTitleDivide;
    // 在整个层下面
    private LinearLayout dialogLayout;
    /**
     * Dialog的按钮部分的LinearLayout
     */
    private LinearLayout mLayout;
    /**
     * Dialog 自定义View的容器
     */
    private LinearLayout mViewContainer;

    /**
     * Dialog的message
     */
    private TextView mMessageView;

    private TextView mDelMsgView;
    /**
     * Dialog的底部Button Group
     */
    private ViewGroup mButtonGroup;

    /**
     * 按钮上方的线
     */
    private TextView mBottomDivide;

    /**
     * Dialog的确定按钮
     */
    private TextView mConfirmButton;

    /**
     * Dialog的取消按钮
     */
    private TextView mCancelButton;

    private View.OnClickListener mConfirmClickListener;

    private View.OnClickListener mCancelClickListener;

    private DialogInterface.OnCancelListener mOnCancelListener;

    private DialogInterface.OnShowListener mOnShowListener;

    /**
     * Dialog是否可取消
     */
    private boolean mIsCancelable = true;
    private boolean mIsCancelableOnTouchOutside = true;
    private boolean mIsShowTitle = true;
    private boolean mIsHasBackground = true;
    /**
     * Applies only to the confirm button; the cancel button always dismisses.
     */
    private boolean isDismissDialog = true;

    /**
     * Must be called before create(), which reads the flag when wiring the confirm click.
     */
    public void setDismissDialog(boolean isDismissDialog) {
        this.isDismissDialog = isDismissDialog;
    }

    /**
     * 默认样式
     */
    private int mDialogStyle = R.style.dialog;

    /**
     * Dialog显示确定按钮
     */
     boolean mShowConfirmBtn;

    /**
     * Dialog显示取消按钮
     */
     boolean mShowCancelBtn;
    /**
     * Set by either setMessage overload; without one, the message view is hidden in create().
     */
    boolean mShowMessageView;
    /** 是否显示取消操作提醒 */
    private boolean mShowDelFriView;

    private TextView lineTv;

    /**
     * When true, create() hides the separator between the two buttons; otherwise create() shows
     * it.
     */
    private boolean isShowOneBtn;

    /**
     * AlertDialog构造函数
     *
     * @param context
     */
    public PickerDialogBuilder(Context context) {
        mContext = context;
        init();
    }

    private void init() {
        // Inflated without a parent; Dialog.setContentView supplies one in create().
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.picker_layout, null);
        mTitleLayout = (RelativeLayout) mDialogView.findViewById(R.id.dialog_title_layout);
        mTitleTv = (TextView) mDialogView.findViewById(R.id.title);
        mTitleTvInviter = (TextView) mDialogView.findViewById(R.id.title_inviter);
        mTitleDivide = (TextView) mDialogView.findViewById(R.id.dialog_title_divide);
        dialogLayout = (LinearLayout) mDialogView.findViewById(R.id.dialog_layout);
        mLayout = (LinearLayout) mDialogView.findViewById(R.id.button_layout);
        mViewContainer = (LinearLayout) mDialogView.findViewById(R.id.view_container);
        mMessageView = (TextView) mDialogView.findViewById(R.id.dialog_message);
        mDelMsgView = (TextView) mDialogView.findViewById(R.id.del_fri_msg);
        mButtonGroup = (ViewGroup) mDialogView.findViewById(R.id.dialog_button_group);
        mBottomDivide = (TextView) mDialogView.findViewById(R.id.dialog_button_divide);
        mConfirmButton = (TextView) mDialogView.findViewById(R.id.confirm);
        mCancelButton = (TextView) mDialogView.findViewById(R.id.cancel);
        lineTv = (TextView) mDialogView.findViewById(R.id.dialog_button_between);
    }

    public PickerDialogBuilder setIsHasBackground(boolean b) {
        mIsHasBackground = b;
        return this;
    }


    public PickerDialogBuilder setTitle(int id) {
        mTitleTv.setText(id);
        return this;
    }

    public PickerDialogBuilder setTitle(String title) {
        mTitleTv.setText(title);
        return this;
    }

    /**
     * Swaps the plain title for the inviter title view. A later setTitle would only change the
     * hidden view.
     */
    public PickerDialogBuilder setInviterTitle(int id) {
        mTitleTvInviter.setVisibility(View.VISIBLE);
        mTitleTv.setVisibility(View.GONE);
        mTitleTvInviter.setText(id);
        return this;
    }

    public PickerDialogBuilder setInviterTitle(SpannableString title) {
        mTitleTvInviter.setVisibility(View.VISIBLE);
        mTitleTv.setVisibility(View.GONE);
        mTitleTvInviter.setText(title);
        return this;
    }

    /**
     * @param value : true、false
     * @return
     */
    public PickerDialogBuilder setIsShowTitle(boolean value) {
        // Hides the title divider at once for either value. The title layout itself is shown or
        // hidden only in create(), from the stored flag.
        mIsShowTitle = value;
        mTitleDivide.setVisibility(View.GONE);
        return this;
    }

    public PickerDialogBuilder setMessage(int messageId) {
        mMessageView.setText(messageId);
        mShowMessageView = true;
        return this;
    }

    public PickerDialogBuilder setMessage(String msg) {
        mMessageView.setText(msg);
        mShowMessageView = true;
        return this;
    }

    public PickerDialogBuilder setDelFriMsg(String msg) {
        mDelMsgView.setText(msg);
        mShowDelFriView = true;
        return this;
    }

    /**
     * Clears the container first, so each call replaces rather than adds, and null leaves the
     * container empty.
     */
    public PickerDialogBuilder setView(View view) {
        mViewContainer.removeAllViews();
        if (view != null) {
            mViewContainer.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return this;
    }

    /**
     * 设置Dialog的确定按钮文本和事件
     *
     * @param textId
     * @param listener
     * @return
     */
    public PickerDialogBuilder setConfirmListener(int textId, View.OnClickListener listener) {
        // The text is set immediately, but the listener is attached only in create(). With
        // dismissal enabled, a null listener makes a click just dismiss the dialog.
        mConfirmButton.setText(textId);
        mConfirmClickListener = listener;
        mShowConfirmBtn = true;
        return this;
    }

    /**
     * 设置Dialog的确定按钮文本和事件
     *
     * @param textId
     * @param listener
     * @return
     */
    public PickerDialogBuilder setConfirmListener(int textId, int color, View.OnClickListener listener) {
        mConfirmButton.setText(textId);
        // setTextColor takes a color value, not a resource id.
        mConfirmButton.setTextColor(color);
        mConfirmClickListener = listener;
        mShowConfirmBtn = true;
        return this;
    }

    /**
     * 设置Dialog的取消按钮文本和事件
     *
     * @param textId
     * @param listener
     * @return
     */
    public PickerDialogBuilder setCancelListener(int textId, View.OnClickListener listener) {
        // Cancel always dismisses, so this listener runs after the dialog has closed.
        mCancelButton.setText(textId);
        mCancelClickListener = listener;
        mShowCancelBtn = true;
        return this;
    }

    /**
     * 设置Dialog取消监听
     *
     * @param listener
     * @return
     */
    public PickerDialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener) {
        mOnCancelListener = listener;
        return this;
    }

    /**
     * 设置Dialog显示监听
     *
     * @param listener
     * @return
     */
    public PickerDialogBuilder setOnShowListener(DialogInterface.OnShowListener listener) {
        mOnShowListener = listener;
        return this;
    }

    /**
     * 设置Dialog是否可取消
     *
     * @param value : true、false
     * @return
     */
    public PickerDialogBuilder setIsCancelable(boolean value) {
        mIsCancelable = value;
        return this;
    }

    /**
     * 设置Dialog外部是否可取消
     *
     * @param value : true、false
     * @return
     */
    public PickerDialogBuilder setIsCancelableOnTouchOutside(boolean value) {
        mIsCancelableOnTouchOutside = value;
        return this;
    }

    /**
     * 设置AlertDialog的样式
     *
     * @param style
     * @return
     */
    public PickerDialogBuilder setDialogStyle(int style) {
        // Read only in create(), when the Dialog is constructed.
        mDialogStyle = style;
        return this;
    }

    /**
     * Each call makes a new Dialog around the same view and reapplies every flag, so create() can
     * run again after setters change.
     */
    public Dialog create() {
        final Dialog dialog = new Dialog(mContext, mDialogStyle);
        // A view can have only one parent. Without this, a second create() would fail when
        // attaching the view to the new dialog.
        if (mDialogView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mDialogView.getParent()).removeView(mDialogView);
        }
        dialog.setContentView(mDialogView);
        // Once this background is set, a later create() with the flag false does not remove it.
        if (mIsHasBackground) {
            dialogLayout.setBackgroundResource(R.drawable.dync_item_bg);
        }

        if (mShowMessageView) {
            mMessageView.setVisibility(View.VISIBLE);
        } else {
            mMessageView.setVisibility(View.GONE);
        }

        if(mShowDelFriView){
            mDelMsgView.setVisibility(View.VISIBLE);
        }else {
            mDelMsgView.setVisibility(View.GONE);
        }

        // Becomes true if either button is shown. With neither shown, the button area and its top
        // divider are hidden.
        boolean isShowButtonGroup = false;

        if (mShowConfirmBtn) {
            mConfirmButton.setVisibility(View.VISIBLE);
            // The wrapper closes the dialog first. Unwrapped, the caller's listener must dismiss
            // the dialog itself.
            if (isDismissDialog) {
                mConfirmButton.setOnClickListener(dismissDialog(dialog, mConfirmClickListener));
            }else {
                mConfirmButton.setOnClickListener(mConfirmClickListener);
            }
            isShowButtonGroup = true;
        } else {
            mConfirmButton.setVisibility(View.GONE);
        }

        if (mShowCancelBtn) {
            mCancelButton.setVisibility(View.VISIBLE);
            mCancelButton.setOnClickListener(dismissDialog(dialog, mCancelClickListener));
            isShowButtonGroup = true;
        } else {
            mCancelButton.setVisibility(View.GONE);
        }

        if (isShowButtonGroup) {
            mButtonGroup.setVisibility(View.VISIBLE);
        } else {
            mBottomDivide.setVisibility(View.GONE);
            mButtonGroup.setVisibility(View.GONE);
        }

        if (mIsShowTitle) {
            mTitleLayout.setVisibility(View.VISIBLE);
        } else {
            mTitleLayout.setVisibility(View.GONE);
        }

        dialog.setCancelable(mIsCancelable);
        dialog.setCanceledOnTouchOutside(mIsCancelableOnTouchOutside);
        // Null listeners are passed through and clear any listener set earlier.
        dialog.setOnCancelListener(mOnCancelListener);
        dialog.setOnShowListener(mOnShowListener);

        // Driven by setShowOneBtn, not by which buttons are actually shown.
        if (isShowOneBtn()) {
            if (lineTv.getVisibility() == View.VISIBLE) {
                lineTv.setVisibility(View.GONE);
            }
        } else {
            if (lineTv.getVisibility() == View.GONE) {
                lineTv.setVisibility(View.VISIBLE);
            }
        }

        return dialog;
    }

    /**
     * 创建Dialog并显示
     *
     * @return
     */
    public Dialog show() {
        Dialog dialog = create();
        dialog.show();
        return dialog;
    }

    /**
     * 点击按钮时关闭Dialog，监听器不为空时再回调监听器
     *
     * @param dialog
     * @param clickListener
     * @return
     */
    private View.OnClickListener dismissDialog(final Dialog dialog, final View.OnClickListener clickListener) {
        // Dismisses before calling the listener, so the listener sees a closed dialog; a null
        // listener makes the click only dismiss.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (null != clickListener) {
                    clickListener.onClick(v);
                }
            }
        };
    }

    public boolean isShowOneBtn() {
        return isShowOneBtn;
    }

    /**
     * Takes effect at the next create().
     */
    public void setShowOneBtn(boolean isShowOneBtn) {
        this.isShowOneBtn = isShowOneBtn;
    }

}
