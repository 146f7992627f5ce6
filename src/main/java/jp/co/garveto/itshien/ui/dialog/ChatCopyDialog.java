/*
 * Shows a long-tap action list for a chat message: a copy entry always, plus an open entry when
 * the text is recognised as a URL or a mail address. Tapping copy puts the message on the
 * clipboard. Tapping the entry at position 1 hands the message to linkOpen, which starts a view or
 * a mail-compose intent according to the kind recorded in link. The dialog dismisses after any
 * tap.
 */
package jp.co.garveto.itshien.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

import jp.co.garveto.itshien.R;
import jp.co.garveto.itshien.util.Constants;
import jp.co.garveto.itshien.util.Dlog;
import jp.co.garveto.itshien.util.Utils;

public class ChatCopyDialog extends Dialog {

    private String mMessage;
    private Context mContext;
    private ListView ListItem;

    // 0: URL, 1: mail address
    private int link;

    private ArrayList<String> ListItemArray = new ArrayList<String>(){};


    public ChatCopyDialog(Context context,String message) {
         super(context);
        mContext = context;
        mMessage = message;

    }


    protected void onCreate(Bundle savedInstanceState) {
        // A null message shows no title bar; otherwise the message itself is the title.
        if(mMessage == null){
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }else{

            setTitle(mMessage);
        }

        setContentView(R.layout.dialog_conference_text_chat_long_tap);
            // Copy is always position 0, so the open entry, when present, is position 1.
            ListItemArray.add(mContext.getResources().getString(R.string.COPY));
        if(Utils.checkUrl(mMessage)){
            link = Constants.LINK.LINK_URL;
            ListItemArray.add(mContext.getResources().getString(R.string.LABEL_OPEN));
        }
        if(Utils.checkMailAdress(mMessage)){
            link = Constants.LINK.LINK_MAIL;
            // If both checks pass, a second open entry lands at position 2, which the click
            // handler's default case only dismisses.
            ListItemArray.add(mContext.getResources().getString(R.string.LABEL_OPEN));
        }

        ArrayAdapter<String> mAdapter =
                new ArrayAdapter<String>( mContext,R.layout.dialog_conference_text_chat_long_tap_items,ListItemArray);
            ListItem = (ListView) findViewById(R.id.long_tap_items);
            ListItem.setAdapter(mAdapter);
            ListItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ClipboardManager clipboardManager = (ClipboardManager)
                        mContext.getSystemService(mContext.CLIPBOARD_SERVICE);

                switch (position) {
                    case 0:
                        // A null message copies nothing, but the dialog still dismisses.
                        if(mMessage != null){
                            clipboardManager.setText(mMessage);
                        }
                        break;
                    case 1:
                        linkOpen(mMessage,link);
                        break;
                    default:
                        break;
                }
                dismiss();
            }
        });
    }
     /**
      * A URL is parsed as is and shown with ACTION_VIEW; a mail address gets a mailto: prefix and
      * ACTION_SENDTO. NEW_TASK is set because the dialog's context need not be an activity. A
      * failure to start, such as no app handling the intent, is only logged.
      */
     public void linkOpen (String mMessage,int kind){
         if(kind == Constants.LINK.LINK_URL) {

             Uri uri = Uri.parse(mMessage);
             Intent intent = new Intent(Intent.ACTION_VIEW, uri);
             intent.setFlags(
                     Intent.FLAG_ACTIVITY_NEW_TASK
                             | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
             );
             try {
             mContext.startActivity(intent);

             } catch (Exception e) {
                 Dlog.re(e.toString());
             }
         } else if (kind == Constants.LINK.LINK_MAIL){
             Intent intent = new Intent();

             intent.setFlags(
                     Intent.FLAG_ACTIVITY_NEW_TASK
                             | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
             );

             intent.setAction(android.content.Intent.ACTION_SENDTO);
             intent.setData(Uri.parse("mailto:"+mMessage));

             try {
                 mContext.startActivity(intent);
             } catch (Exception e) {
                 Dlog.re(e.toString());
             }
         }
     }

}
