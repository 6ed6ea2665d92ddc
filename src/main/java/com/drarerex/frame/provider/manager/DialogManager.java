/*
 * Shows dialogs, pickers, snackbars and bottom sheets on whichever activity FrameActivityManager
 * reports as current, and reports unexpected errors to telemetry. Every show method looks up the
 * activity at call time through the shared FrameActivityManager, so one instance keeps working as
 * activities change. The date and time pickers are lazy Singles: nothing appears until
 * subscription, a pick emits a millisecond value, and a cancel emits an error. getLatestThrowable
 * reads and clears the error last recorded by the static worker observers. showReportDialog uses
 * that error as the breadcrumb cause before opening the telemetry messenger.
 */
package com.drarerex.frame.provider.manager;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.util.Pair;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.TimePicker;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.drarerex.frame.R;
import com.drarerex.frame.core.FrameApp;
import com.drarerex.frame.provider.builder.AlertDialogBuilder;
import com.drarerex.frame.provider.builder.BottomSheetBuilder;
import com.drarerex.frame.provider.builder.SnackbarBuilder;
import com.drarerex.frame.provider.builder.SpinnerAlertDialogBuilder;
import com.drarerex.frame.provider.helper.BreadcrumbHelper;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.utils.DateHelper;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.widget.WorkerDisposableCompletableObserver;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;
import com.drarerex.frame.provider.widget.dialog.AlertDialogFragment;
import com.drarerex.frame.provider.widget.dialog.FrameDialog;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;

import java.util.Calendar;

/*
 * Dialog management class
 */
public class DialogManager {
    
    /**
     * Uses the runtime class, so a subclass logs and leaves breadcrumbs under its own name.
     */
    protected final String TAG = this.getClass().getSimpleName();
    
    /**
     * Shared by every show method; the current activity is looked up on each call rather than kept
     * here.
     */
    private final FrameActivityManager frameActivityManager;
    
    public DialogManager(FrameActivityManager frameActivityManager) {
        this.frameActivityManager = frameActivityManager;
    }
    
    // @formatter:off
    public static void logUnexpectedError(String logMessage) { logUnexpectedError(logMessage, null); }
    /**
     * With a throwable, logs it as an error and appends its message after a space, so "Save
     * failed" with cause "timeout" becomes "Save failed timeout". Without one, only a debug log is
     * written. The telemetry frontend error is sent only when the resulting text is not empty.
     */
    public static void logUnexpectedError(String logMessage, Throwable throwable) {
        if(throwable != null) {
            Logger.error(DialogManager.class.getSimpleName(), "logUnexpectedError() called with: message = [" + logMessage + "]", throwable);
            String exceptionMessage = throwable.getMessage();
            if(TextUtilsFrame.isStringNotEmpty(exceptionMessage)) {
                logMessage = logMessage + " " + exceptionMessage;
            }
        } else {
            Logger.debug(DialogManager.class.getSimpleName(), "logUnexpectedError() called with: message = [" + logMessage + "]");
        }
        if(TextUtilsFrame.isStringNotEmpty(logMessage)) {
            FrameApp.getInstance().getTelemetryInstance().logFrontendError(logMessage);
        }
    }
    // @formatter:on
    
    public synchronized FrameDialog createProgressDialog() {
        // The dialog is created but not shown; the caller must show it. Cancelling is disabled, so
        // it stays until it is dismissed in code.
        FrameDialog progressDialog = new FrameDialog(frameActivityManager.getCurrentActivity());
        progressDialog.setCancelable(false);
        progressDialog.setMessage(ResourceHelper.getString(R.string.progress_dialog_message));
        progressDialog.setProgressStyle(0);
        progressDialog.setProgress(0);
        return progressDialog;
    }
    
    /**
     * Finds the latest throwable recorded by the worker observers and resets it
     * @return Throwable
     */
    @Nullable
    public synchronized Throwable getLatestThrowable() {
        try {
            Throwable latestThrowable1 = WorkerDisposableCompletableObserver.getThrowable();
            Throwable latestThrowable2 = WorkerDisposableSingleObserver.getThrowable();
            
            long latestThrowable1TimeStamp = WorkerDisposableCompletableObserver.getTimestamp();
            long latestThrowable2TimeStamp = WorkerDisposableSingleObserver.getTimestamp();
            
            // Nothing recorded: nothing is cleared and null is returned.
            if(latestThrowable1 == null && latestThrowable2 == null) {
                return null;
            }
            
            // When both observers hold an error, the one with the strictly later timestamp wins.
            // On a tie, for example both at 1000, the single observer's error is returned. Both
            // are cleared, so a second call returns null until a new error is recorded.
            if(latestThrowable1 != null && latestThrowable2 != null) {
                Throwable ret;
                // find the one with latest timeStamp
                if(latestThrowable1TimeStamp > latestThrowable2TimeStamp) {
                    ret = latestThrowable1;
                } else {
                    ret = latestThrowable2;
                }
                // reset
                WorkerDisposableCompletableObserver.setThrowable(null);
                WorkerDisposableSingleObserver.setThrowable(null);
                return ret;
            } else if(latestThrowable1 != null) {
                // reset
                WorkerDisposableCompletableObserver.setThrowable(null);
                return latestThrowable1;
            } else {
                // reset
                WorkerDisposableSingleObserver.setThrowable(null);
                return latestThrowable2;
            }
        } catch(Exception e) {
            // A failure while reading or clearing the observers' state is left as a breadcrumb and
            // the method returns null.
            BreadcrumbHelper.leaveBreadcrumb(TAG, "getLatestThrowable: ", e);
        }
        return null;
    }
    
    public synchronized Pair<BottomSheetDialog, View> showBottomSheetDialog(BottomSheetBuilder builder) {
        return builder.show(this.frameActivityManager.getCurrentActivity());
    }
    
    /**
     * Built with the current activity as its context, and posted to the activity's UI
     * thread. Both buttons only dismiss the dialog.
     */
    public void showCustomAlert(String message) {
        // The activity is captured here on the calling thread, so the dialog belongs to it even if
        // another activity becomes current before the posted code runs.
        AppCompatActivity activity = this.frameActivityManager.getCurrentActivity();
        
        // Posting to the UI thread lets this be called from any thread; unlike the other show
        // methods, it is not synchronized.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Create an AlertDialog.Builder
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                
                // Set title, message, and buttons for the AlertDialog
                builder.setTitle("Alert");
                builder.setMessage(message);
                builder.setCancelable(false);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Handle positive button click
                        dialog.dismiss();
                    }
                });
                
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Handle negative button click
                        dialog.dismiss();
                    }
                });
                
                // Create and show the AlertDialog
                AlertDialog alertDialog = builder.create();
                
                // The dialog is shown only when it has a window; otherwise nothing appears and no
                // error is raised.
                Window window = alertDialog.getWindow();
                if(window != null) {
                    window.setType(WindowManager.LayoutParams.TYPE_APPLICATION);
                    alertDialog.show();
                }
            }
        });
    }
    
    public synchronized Single<Long> showDatePicker() {
        return showDatePicker(Calendar.getInstance());
    }
    
    // @formatter:off
    public synchronized androidx.appcompat.app.AlertDialog showDialog(@StringRes int titleResId, @StringRes int messageResId, DialogInterface.OnClickListener onPositiveButtonClickListener, DialogInterface.OnClickListener onNegativeButtonClickListener) {
        // Builds and shows the dialog at once on the current activity, and returns the shown
        // dialog so the caller can dismiss it.
        return new AlertDialogBuilder()
                .title(titleResId)
                .message(messageResId)
                .positiveListener(onPositiveButtonClickListener)
                .negativeListener(onNegativeButtonClickListener)
                .show(this.frameActivityManager.getCurrentActivity());
    }
    // @formatter:on
    
    public synchronized void showDialogFragment(AlertDialogFragment.Builder alertDialogFragment) {
        alertDialogFragment.show(frameActivityManager.getCurrentActivity().getSupportFragmentManager());
    }
    
    public synchronized void showReportDialog() {
        // Passes an empty message, so logUnexpectedError writes only a debug log and sends nothing
        // to telemetry.
        showReportDialog("");
    }
    
    public synchronized void showSnackbar(@StringRes int stringRes) {
        showSnackbar(new SnackbarBuilder().message(ResourceHelper.getString(stringRes)), this.frameActivityManager.getCurrentActivity());
    }
    
    public synchronized androidx.appcompat.app.AlertDialog showSpinnerDialog(SpinnerAlertDialogBuilder spinnerAlertDialogBuilder) {
        return spinnerAlertDialogBuilder.show(this.frameActivityManager.getCurrentActivity());
    }
    
    public synchronized Single<Long> showTimePicker() {
        // Opens 15 minutes after now, through the overload below.
        return showTimePicker(Calendar.getInstance());
    }
    
    public synchronized Single<Long> showDatePicker(Calendar cal) {
        // Lazy: the dialog is built and shown only on subscription, and each subscription shows a
        // new dialog. subscribeOn runs that work on the main thread whichever thread subscribes.
        return Single.create(new SingleOnSubscribe<Long>() {
            @Override
            public void subscribe(SingleEmitter<Long> emitter) throws Exception {
                int year = cal.get(Calendar.YEAR);
                // Calendar months are zero-based and DatePickerDialog uses the same convention, so
                // the value passes through unchanged.
                int month = (cal.get(Calendar.MONTH));
                int day = cal.get(Calendar.DAY_OF_MONTH);
                
                DatePickerDialog datePickerDialog
                        = new DatePickerDialog(frameActivityManager.getCurrentActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
                        Calendar selectedDate = Calendar.getInstance();
                        // Sets the picked day at 00:00. Seconds and milliseconds keep the values
                        // of the moment the callback runs, since this set overload leaves them
                        // untouched.
                        selectedDate.set(selectedYear, selectedMonth, selectedDay, 0, 0);
                        emitter.onSuccess(selectedDate.getTimeInMillis());
                    }
                }, year, month, day);
                
                datePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        Logger.debug(TAG, "onCancel() called with: dialog = [" + dialog + "]");
                        // A cancel ends the Single with this error rather than a value, so
                        // subscribers see the cancel in onError.
                        emitter.onError(new RuntimeException("datePicker dialog is cancelled"));
                    }
                });
                datePickerDialog.show();
            }
        }).subscribeOn(AndroidSchedulers.mainThread());
    }
    
    public synchronized Single<Long> showTimePicker(Calendar cal) {
        return Single.create(new SingleOnSubscribe<Long>() {
            @Override
            public void subscribe(SingleEmitter<Long> emitter) throws Exception {
                // The picker starts 15 minutes after the given time
                Calendar calendar = DateHelper.dateToCalendar(DateHelper.calendarToDate(cal));
                calendar.add(Calendar.MINUTE, 15);
                
                // Example: given 23:50, adding 15 minutes rolls over to 00:05, so the picker opens
                // at hour 0, minute 5.
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                // The final false argument gives the picker a 12-hour display.
                android.app.TimePickerDialog timePickerDialog
                        = new android.app.TimePickerDialog(frameActivityManager.getCurrentActivity(), new android.app.TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int selectedHour, int selectedMinute) {
                        // Emits only the time of day in milliseconds since midnight, not tied to
                        // any date: 13:30 gives 13*3,600,000 + 30*60,000 = 48,600,000. The largest
                        // value, 23:59, is 86,340,000, which is within int range.
                        long selectedTime = (selectedHour * 60 * 60 * 1000) + (selectedMinute * 60 * 1000);
                        emitter.onSuccess(selectedTime);
                    }
                }, hour, minute, false);
                
                timePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        Logger.debug(TAG, "onCancel() called with: dialog = [" + dialog + "]");
                        emitter.onError(new RuntimeException("timePicker dialog is cancelled"));
                    }
                });
                timePickerDialog.show();
            }
        }).subscribeOn(AndroidSchedulers.mainThread());
    }
    
    public synchronized void showDialogFragment(AlertDialogFragment.Builder alertDialogFragment, String tag) {
        alertDialogFragment.showWithTag(frameActivityManager.getCurrentActivity().getSupportFragmentManager(), tag);
    }
    
    public synchronized void showReportDialog(String message) {
        // Reading the latest worker error also clears it, so each recorded error is attached to at
        // most one report. When none was recorded, the breadcrumb gets a new RuntimeException
        // carrying the message. The message then goes to telemetry without the cause.
        Throwable t = getLatestThrowable();
        // Add a breadcrumb with the message
        BreadcrumbHelper.leaveBreadcrumb(TAG, "showReportDialog() called with: message = [" + message + "]", t == null ? new RuntimeException(message) : t);
        // Log frontend error
        logUnexpectedError(message);
        // Display Messenger
        FrameApp.getInstance().getTelemetryInstance().displayMessenger();
    }
    
    public synchronized void showSnackbar(String message) {
        showSnackbar(new SnackbarBuilder().message(message), this.frameActivityManager.getCurrentActivity());
    }
    
    public synchronized androidx.appcompat.app.AlertDialog showDialog(AlertDialogBuilder builder) {
        return builder.show(this.frameActivityManager.getCurrentActivity());
    }
    
    public synchronized void showSnackbar(SnackbarBuilder builder) {
        showSnackbar(builder, this.frameActivityManager.getCurrentActivity());
    }
    
    /**
     * Every snackbar overload ends here; the others pass the current activity.
     */
    public synchronized void showSnackbar(SnackbarBuilder builder, AppCompatActivity activity) {
        builder.show(activity);
    }
    
}
