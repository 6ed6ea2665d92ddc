/*
 * Copies each push's data map into a Bundle, lets UpdateRemoveReminderHandler parse it, then moves
 * reminders to new start times or deletes them through ReminderHelper. A push the handler does not
 * recognise is ignored.
 */
package com.zalviren.carbon.provider.service.remote.fcm;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.zalviren.carbon.model.entity.SessionUpdate;
import com.zalviren.carbon.provider.helper.ReminderHelper;
import com.drarerex.frame.provider.utils.ListUtils;

import java.util.Map;

/**
 * The app's push messages. A push about sessions of an agenda that moved ("sessions", with their
 * new times) or were removed ("session_ids") sets their reminders again or removes them.
 */
public class CarbonMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        final Bundle extras = new Bundle();
        for (Map.Entry<String, String> entry : remoteMessage.getData().entrySet()) {
            extras.putString(entry.getKey(), entry.getValue());
        }
        final UpdateRemoveReminderHandler handler = UpdateRemoveReminderHandler.fromBundle(extras);
        if (handler == null) {
            return;
        }
        // A component id of -1 or lower means none: -1 becomes null, while 5 is passed on as 5.
        final Long componentId = handler.getComponentId() > -1 ? handler.getComponentId() : null;
        // Updates win: when the update list has entries the session ids are not read, and deletes
        // run only when that list is empty.
        if (ListUtils.isNotEmpty(handler.getSessionUpdateList())) {
            for (SessionUpdate sessionUpdate : handler.getSessionUpdateList()) {
                ReminderHelper.updateReminder(sessionUpdate.getId(), componentId, sessionUpdate.getStartTime());
            }
        } else {
            for (long sessionId : handler.getSessionIds()) {
                ReminderHelper.deleteReminder(sessionId, null, componentId);
            }
        }
    }
}
