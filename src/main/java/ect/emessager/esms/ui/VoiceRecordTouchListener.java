/*
 * Push-to-talk recording of voice messages in the compose screen. On touch down it checks network
 * and login and maps each recipient number to whether isEctUser accepts it. After checking storage
 * space, it starts a MediaRecorder writing AMR to a temp file and passes the recorder, map,
 * handler and conversation to IMManager.startVoiceMessage. On touch up it stops and releases the
 * recorder, then sends the file through sendRecordedAudio or deletes it if the recording lasted
 * 1.5 s or less. The recorder, file path, start time, isRecording and the indicator are static
 * fields of ComposeMessageActivity shared by both touch phases.
 */
package ect.emessager.esms.ui;

import android.media.MediaRecorder;
import android.os.Environment;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.ect.common.IntentReceiver;
import com.ixvafen.MessageNotifier;

import ect.emessager.esms.R;
import ect.emessager.esms.conversation.ContactList;
import ect.emessager.esms.conversation.Conversation;
import ect.emessager.esms.network.NetworkUtil;
import ect.emessager.esms.ui.im.AppConfig;
import ect.emessager.esms.ui.im.AppPrefs;
import ect.emessager.esms.ui.im.IMManager;
import ect.emessager.esms.misc.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;

class VoiceRecordTouchListener
  implements View.OnTouchListener
{
  final ComposeMessageActivity activity;

  VoiceRecordTouchListener(ComposeMessageActivity composeMessageActivity)
  {
    activity = composeMessageActivity;
  }

  /**
   * Releases the shared static recorder if one exists; the setup failure paths use this. The
   * static field keeps its reference after release.
   */
  private static void releaseRecorder()
  {
    if (ComposeMessageActivity.mediaRecorder != null)
      ComposeMessageActivity.mediaRecorder.release();
  }

  @Override
  public boolean onTouch(View v, MotionEvent motionEvent)
  {
    switch (motionEvent.getAction()) {
    case MotionEvent.ACTION_DOWN:
      // Without a network only a toast is shown, and no recorder is created.
      if (!NetworkUtil.isNetworkAvailable(activity))
      {
        Toast.makeText(activity, activity.getString(R.string.im_not_connection_network_error), 0).show();
        break;
      }
      if (IMManager.getInstance().isLoggedIn()) {
        // Pending resend recipients from IMManager take priority. Only when there are none is the
        // map built from the recipients editor, or from recipientsText when the editor is null.
        Map beRecending = new HashMap(IMManager.getInstance().getResendRecipients());
        Map recipientMap = null;
        if (beRecending.size() > 0)
          recipientMap = new HashMap(beRecending);
        else {
          String stringAddress = activity.recipientsEditor != null ? 
            IntentReceiver.formatRecipients(activity.recipientsEditor
            .getText().toString(), ",") : 
            activity.recipientsText
            .getText().toString();
          // An empty address gives an empty map, which later leads to the input-number toast.
          if ((stringAddress == null) || (stringAddress.length() == 0))
            recipientMap = new HashMap();
          else if (stringAddress.indexOf(",") <= 0) {
            Map ph = new HashMap();
            Matcher matchFront = AppPrefs.getDigitsPattern().matcher(stringAddress);
            if (matchFront.find()) {
              ph.put(matchFront.group(), 
                IMManager.getInstance().isEctUser(
                activity, matchFront.group()));
            }
            else
              ph.put(stringAddress, IMManager.getInstance()
                .isEctUser(activity, 
                stringAddress));
            recipientMap = new HashMap(ph);
          } else if (stringAddress.indexOf(",") > 0) {
            Map ph = new HashMap();
            // Entries containing '+' are matched with getPlusNumberPattern, others with
            // getDigitsPattern. The first match becomes the key, and an unmatched entry is kept
            // whole. Duplicate keys collapse in the HashMap, and the later isEctUser result wins.
            String[] recipientsArray = stringAddress.split(",");
            for (String recipient : recipientsArray) {
              if (recipient.indexOf("+") >= 0) {
                Matcher matchFront = AppPrefs.getPlusNumberPattern().matcher(recipient);
                if (matchFront.find()) {
                  ph.put(matchFront.group(), 
                    IMManager.getInstance()
                    .isEctUser(
                    activity, matchFront.group()));
                }
                else {
                  ph.put(recipient, 
                    IMManager.getInstance()
                    .isEctUser(activity, 
                    recipient));
                }
              } else {
                Matcher matchFront = AppPrefs.getDigitsPattern().matcher(recipient);
                if (matchFront.find()) {
                  ph.put(matchFront.group(), 
                    IMManager.getInstance()
                    .isEctUser(
                    activity, matchFront.group()));
                }
                else
                  ph.put(recipient, IMManager.getInstance()
                    .isEctUser(activity, recipient));
              }
            }
            recipientMap = new HashMap(ph);
          }
        }
        // Every path above assigns recipientMap, so only its size decides here.
        if (recipientMap.size() > 0) {
          List displayArr = new ArrayList();
          String num = null;
          // Accepted numbers are joined with ';' into num; rejected ones go to displayArr by
          // display name, or by number when no name is found. For example, {A:true, B:true,
          // C:false} gives num "A;B" (in HashMap iteration order) and one displayArr entry for C.
          for (String key : (Set<String>) recipientMap.keySet()) {
            if (((Boolean)recipientMap.get(key)).booleanValue()) {
              if (num == null) {
                num = key;
                continue;
              }
              num = new StringBuilder(String.valueOf(num)).append(";")
                .append(key).toString();
            } else {
              String displayName = IMManager.getInstance()
                .getDisplayName(key);
              if ((displayName != null) && (displayName.length() > 0))
                displayArr.add(displayName);
              else
                displayArr.add(key);
            }
          }
          // Recording goes ahead when at least one recipient is accepted or at most one is
          // rejected. For example, a single rejected recipient still records, while two rejected
          // and none accepted show the all-rejected toast.
          if ((num != null) || (displayArr.size() <= 1))
          {
            // Any getAvailableSpace value below 2, including 0, shows the storage toast instead of
            // recording.
            if ((FileUtils.getAvailableSpace() != 0L) && (FileUtils.getAvailableSpace() >= 2L)) {
            // Recordings go under SendAttachment/audio inside the app directory on external
            // storage.
            String audiofilePath = 
              Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + AppConfig.appDirName + File.separator + "SendAttachment" + File.separator + "audio" + File.separator;
            try
            {
              // Playback is switched off before recording; touch up turns it back on with
              // setPlayEnabled(true).
              if (IMManager.getInstance().isPlaying()) {
                IMManager.getInstance().setPlayEnabled(false);
              }
              // Source, format and encoder are set before the output file and prepare, the call
              // order MediaRecorder requires.
              ComposeMessageActivity.mediaRecorder = new MediaRecorder();
              ComposeMessageActivity.mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
              ComposeMessageActivity.mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
              ComposeMessageActivity.mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
              // Creates the audio directory tree when absent; a failure here shows up when
              // createTempFile runs below.
              File tempfile = new File(audiofilePath);
              if (!tempfile.exists()) {
                tempfile.mkdirs();
              }
              File fileSend = null;
              try {
                fileSend = FileUtils.createTempFile(".amr", audiofilePath);
              } catch (Exception e) {
                Log.e("createTempAudioFile", "sd createTempAudioFile error");
                releaseRecorder();
                Toast.makeText(activity, 
                  activity.getString(R.string.sd_error_or_Lack), 0)
                  .show();
                // break leaves the switch after the toast, so onTouch still returns false.
                break;
              }
              ComposeMessageActivity.mediaRecorder.setOutputFile(fileSend.getAbsolutePath());
              try {
                ComposeMessageActivity.mediaRecorder.prepare();
                ComposeMessageActivity.mediaRecorder.start();
                // Start time and path are stored only after start succeeds; touch up uses them for
                // the 1.5 s threshold and for the send or delete.
                ComposeMessageActivity.recordStartTime = System.currentTimeMillis();
                
                ComposeMessageActivity.recordFilePath = fileSend.getAbsolutePath();
                
                // Every map key, accepted or not, is appended with a trailing comma. For example,
                // keys A and B give "A,B,".
                String nums = new String();
                for (String key : (Set<String>) recipientMap.keySet()) {
                  nums = new StringBuilder(String.valueOf(nums)).append(key).toString();
                  nums = new StringBuilder(String.valueOf(nums)).append(",").toString();
                }
                Conversation plc;
                // In message mode 0 the conversation is found by the thread id from
                // MessageNotifier.getThreadId. Other modes get or create one from the CSV contact
                // list with the fixed arguments shown.
                if (ConversationList.getMessageMode() == 0) {
                  long currentThreadNum = MessageNotifier.getThreadId(activity, nums, 0);
                  plc = Conversation.getConversationById(activity, 
                    currentThreadNum, true);
                } else {
                  plc = 
                    Conversation.getOrCreateConversationWithType(activity, 
                    ContactList.fromCsv(nums, false, false), 
                    1, 
                    true, 
                    13);
                }
                IMManager.getInstance().startVoiceMessage(activity, 
                  ComposeMessageActivity.recordFilePath, ComposeMessageActivity.mediaRecorder, 
                  recipientMap, activity.voiceHandler, plc);
                // The time display is reset to 00:00:00 before the indicator appears and the
                // RecordingTimer starts.
                activity.recordTimeText.setText("00:00:00");

                ComposeMessageActivity.recordingIndicator.setVisibility(View.VISIBLE);
                ComposeMessageActivity.isRecording = true;
                new RecordingTimer(activity, 1000).start();
              }
              catch (IllegalStateException e) {
                // A failure in prepare or start only releases the recorder. isRecording and the
                // indicator keep whatever state they had.
                e.printStackTrace();
                releaseRecorder();
              }
            }
            catch (Exception e)
            {
              e.printStackTrace();
              releaseRecorder();
            }
            } else {
              Toast.makeText(activity, 
                activity.getString(R.string.sd_error_or_Lack), 0)
                .show();
            }
          }
          else
          {
            Toast.makeText(activity, "您选择的联系人都是非易联密使用户, 不能发送语音消息", 
              1).show();
          }
        } else {
          Toast.makeText(activity, 
            activity.getString(R.string.import_or_input_phoneNumber), 
            0).show();
        }
      } else {
        Toast.makeText(activity, activity
          .getString(R.string.isLogin_function_enable), 0)
          .show();
      }
      break;

    case MotionEvent.ACTION_UP:
      // Touch up does nothing while IMManager reports playback, or when no recorder has been
      // assigned.
      if ((IMManager.getInstance().isPlaying()) || (ComposeMessageActivity.mediaRecorder == null)) break;
      try {
        // stop can throw a RuntimeException, for instance when no valid audio was captured; it is
        // only logged.
        ComposeMessageActivity.mediaRecorder.stop();
      }
      catch (RuntimeException ise) {
        ise.printStackTrace();
      }
      finally {
        ComposeMessageActivity.isRecording = false;
        ComposeMessageActivity.recordingIndicator.setVisibility(View.GONE);
        // release runs after stop, even if stop throws.
        ComposeMessageActivity.mediaRecorder.release();
      }

      // The threshold is measured from recordStartTime. Holding for 2000 ms sends the file;
      // holding for 1200 ms deletes it and shows the too-short toast.
      if (ComposeMessageActivity.recordFilePath != null)
        if (System.currentTimeMillis() - ComposeMessageActivity.recordStartTime > 1500L)
        {
          ComposeMessageActivity.sendRecordedAudio(activity, ComposeMessageActivity.recordFilePath);
        } else {
          FileUtils.deleteFile(ComposeMessageActivity.recordFilePath);
          Toast.makeText(activity, 
            activity.getString(R.string.record_time_too_short), 0)
            .show();
        }
      // Playback comes back on after each touch up that gets past the guard, reversing the
      // switch-off done at touch down.
      IMManager.getInstance().setPlayEnabled(true);
    }

    // Returning false for every event leaves each touch unconsumed, so it still reaches the view's
    // own handling.
    return false;
  }
}
