/*
 * Shows a dialog with two share buttons, wx_friend and wx_pyq, inflated from
 * view_select_share_way. The bitmap overload acts on the choice itself by passing the image to
 * WeChatUtils. The listener overload hands the choice back through OnSelectShareWayListener. Both
 * overloads build the same dialog and store it in one static field, so only the newest dialog
 * created here is kept and opening another replaces it.
 */
package com.jalrerex.unicorn.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.library.open.utils.ScreenUtils;
import com.library.open.widget.IconButton;
import com.library.open.widget.SimpleDialog;
import com.jalrerex.unicorn.R;
import com.jalrerex.unicorn.utils.WeChatUtils;

/**
 * 选择分享方式的对话框辅助类
 */
public class ShareWaySelectDialogHelper {

    /**
     * Holds the most recently built dialog for both overloads. The button handlers read this field
     * when clicked, so they dismiss whatever dialog it holds at that moment.
     */
    private static SimpleDialog mSelectShareWayDialog;

    /**
     * 分享商品图片到微信好友或朋友圈
     * @param shareGoodsbitmap 要分享的图片
     * @return 显示的对话框
     */
    public static SimpleDialog showDialog(final Context context, final Bitmap shareGoodsbitmap){

        // A dialog that is still showing is dismissed before the new one is built; one that is
        // already hidden is simply dropped when the field is overwritten.
        if(mSelectShareWayDialog!=null&&mSelectShareWayDialog.isShowing()){
            mSelectShareWayDialog.dismiss();
            mSelectShareWayDialog = null;
        }
        mSelectShareWayDialog = new SimpleDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.view_select_share_way,null);
        IconButton wx_friend = view.findViewById(R.id.wx_friend);
        IconButton wx_pyq = view.findViewById(R.id.wx_pyq);
        wx_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectShareWayDialog.dismiss();
                // The dialog closes first in every case, so with a null bitmap the click only
                // dismisses and shares nothing.
                if(shareGoodsbitmap!=null){
                    WeChatUtils.shareImageFriend(shareGoodsbitmap);
                }
            }
        });
        wx_pyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectShareWayDialog.dismiss();
                if(shareGoodsbitmap!=null){
                    WeChatUtils.shareImageFriendCircle(shareGoodsbitmap);
                }
            }
        });
        // The dialog is 60% of the screen width, truncated to whole pixels: for example 1080 * 0.6
        // = 648. Its height wraps the inflated content.
        int width = (int) (ScreenUtils.getScreenWidth(context)*0.6);
        mSelectShareWayDialog.setDialogWH(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        mSelectShareWayDialog.setView(view);
        // This button only dismisses the dialog, without sharing or calling anything else.
        mSelectShareWayDialog.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        mSelectShareWayDialog.show();
        return mSelectShareWayDialog;
    }

    /**
     * 选择分享方式，由调用方处理具体的分享
     * @param onSelectShareWayListener 选择分享方式后的回调
     * @return 显示的对话框
     */
    public static SimpleDialog showDialog(final Context context, final OnSelectShareWayListener onSelectShareWayListener){

        // Same replace-the-showing-dialog step as the bitmap overload, so both overloads compete
        // for the one static field.
        if(mSelectShareWayDialog!=null&&mSelectShareWayDialog.isShowing()){
            mSelectShareWayDialog.dismiss();
            mSelectShareWayDialog = null;
        }
        mSelectShareWayDialog = new SimpleDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.view_select_share_way,null);
        IconButton wx_friend = view.findViewById(R.id.wx_friend);
        IconButton wx_pyq = view.findViewById(R.id.wx_pyq);
        wx_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectShareWayDialog.dismiss();
                // With a null listener the two buttons only close the dialog.
                if(onSelectShareWayListener!=null){
                    onSelectShareWayListener.friend();
                }
            }
        });
        wx_pyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectShareWayDialog.dismiss();
                if(onSelectShareWayListener!=null){
                    onSelectShareWayListener.pyq();
                }
            }
        });
        int width = (int) (ScreenUtils.getScreenWidth(context)*0.6);
        mSelectShareWayDialog.setDialogWH(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        mSelectShareWayDialog.setView(view);
        mSelectShareWayDialog.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        mSelectShareWayDialog.show();
        return mSelectShareWayDialog;
    }

    /**
     * 选择分享方式的回调
     */
    public interface OnSelectShareWayListener {
        /**
         * Called after the dialog is dismissed, when the wx_friend button is tapped.
         */
        void friend();
        /**
         * Called after the dialog is dismissed, when the wx_pyq button is tapped.
         */
        void pyq();
    }
}
