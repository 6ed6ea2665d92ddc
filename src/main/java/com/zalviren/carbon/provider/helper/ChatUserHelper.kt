/*
 * Builds ChatUser objects either from a full User or from a bare id. Each one is stamped with the
 * current time on the server clock through ChatHelper.getNowForChat. The signed-in user's version
 * also carries an online flag taken from network connectivity at the moment of the call.
 */
package com.zalviren.carbon.provider.helper

import com.zalviren.carbon.model.chatkit.ChatUser
import com.zalviren.carbon.model.chatkit.entity.Image
import com.zalviren.carbon.model.entity.User
import com.zalviren.carbon.provider.manager.session.SessionManager
import com.drarerex.frame.provider.utils.NetworkUtil

object ChatUserHelper {
    @JvmStatic
    fun initCurrentUser(): ChatUser {
        val currentUser: User = SessionManager.getCurrentUser()
        val chatUser: ChatUser = fromUser(currentUser)
        chatUser.isOnline = NetworkUtil.isConnected()
        return chatUser
    }

    @JvmStatic
    fun fromUser(user: User): ChatUser {
        val chatUser = ChatUser()
        chatUser.setId(user.getId())
        chatUser.uid = user.getUid()
        chatUser.name = user.fullName
        chatUser.setAvatar(Image(user.getPictureUrl()))
        chatUser.updatedAt = ChatHelper.getNowForChat()
        return chatUser
    }

    @JvmStatic
    fun fromId(userId: Long): ChatUser {
        val chatUser = ChatUser()
        chatUser.setId(userId)
        chatUser.updatedAt = ChatHelper.getNowForChat()
        // Only the id is known here, so the avatar gets an empty image URL.
        chatUser.setAvatar(Image(""))
        return chatUser
    }
}
