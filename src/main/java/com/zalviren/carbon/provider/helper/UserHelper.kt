/*
 * Fills User objects in memory with fields from the copies stored in Realm or from the session
 * user, at three nested levels. The connection-detail level copies token, uid, email and accounts.
 * The mini level adds bio, place and ghost flag, and the tiny level adds title and company on top
 * of mini. Overloads without a Realm argument open the default Realm, delegate to the Realm
 * overload and close it through use.
 */
package com.zalviren.carbon.provider.helper

import com.zalviren.carbon.model.entity.Connection
import com.zalviren.carbon.model.entity.User
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl
import com.zalviren.carbon.provider.manager.session.SessionManager
import com.drarerex.frame.provider.utils.ListUtils
import com.drarerex.frame.provider.utils.TextUtilsFrame
import io.realm.Realm
import kotlin.io.use

object UserHelper {
	@JvmStatic
	fun getUser(userId: Long): User? {
		Realm.getDefaultInstance().use { realm -> return getUser(realm, userId) }
	}

	@JvmStatic
	fun getUserFromRealm(realm: Realm, userId: Long): User? = RealmInteractorImpl.getRealmObjectById(realm, User::class.java, userId)

	@JvmStatic
	fun updateConnectionDetailFromLocal(userList: List<User>) {
		Realm.getDefaultInstance().use { realm -> updateConnectionDetailFromLocal(realm, userList) }
	}

	@JvmStatic
	fun updateMiniUserFromLocal(destination: User?) {
		if (destination != null) Realm.getDefaultInstance().use { realm -> updateMiniUserFromLocal(realm, destination) }
	}

	@JvmStatic
	fun updateMiniUserListFromLocal(inputList: List<User>) {
		// An empty list returns before any Realm is opened.
		if (!ListUtils.isNotEmpty(inputList)) return
		Realm.getDefaultInstance().use { realm -> updateMiniUserListFromLocal(realm, inputList) }
	}

	@JvmStatic
	fun updateTinyUserFromLocal(destination: User?) {
		if (destination != null) Realm.getDefaultInstance().use { realm -> updateTinyUserFromLocal(realm, destination) }
	}

	@JvmStatic
	fun updateTinyUserListFromLocal(inputList: List<User>) {
		if (!ListUtils.isNotEmpty(inputList)) return
		Realm.getDefaultInstance().use { realm -> updateTinyUserListFromLocal(realm, inputList) }
	}

	@JvmStatic
	fun getUser(realm: Realm, userId: Long): User? =
		RealmInteractorImpl.copyObjectProperties(realm, getUserFromRealm(realm, userId))

	@JvmStatic
	fun updateConnectionDetailFromLocal(realm: Realm, userList: List<User>) {
		if (!ListUtils.isNotEmpty(userList)) return
		for (user in userList) updateConnectionDetailFromLocal(realm, user)
	}

	/**
	 * To mini user.
	 *
	 * @param realm       the realm
	 * @param destination the destination
	 */
	@JvmStatic
	fun updateMiniUserFromLocal(realm: Realm, destination: User?) {
		// The stored user with the same id is the source; when getUser yields null, the
		// two-argument overload returns without touching destination.
		if (destination != null) updateMiniUserFromLocal(destination, getUser(realm, destination.id))
	}

	@JvmStatic
	fun updateTinyUserFromLocal(realm: Realm, destination: User?) {
		if (destination != null) updateTinyUserFromLocal(destination, getUser(realm, destination.id))
	}

	@JvmStatic
	fun updateMiniUserFromLocal(destination: User?, source: User?) {
		if (destination == null || source == null) return
		updateConnectionDetailFromLocal(destination, source)
		destination.bio = source.bio
		destination.placeAddress = source.placeAddress
		destination.placeId = source.placeId
		// Connection details are merged first. These four fields are then assigned
		// unconditionally, so empty or null source values overwrite destination, unlike the
		// connection fields.
		destination.setIsGhost(source.isGhost)
	}

	@JvmStatic
	fun updateMiniUserListFromLocal(realm: Realm, inputList: List<User>) {
		if (!ListUtils.isNotEmpty(inputList)) return
		for (user in inputList) if (user != null) updateMiniUserFromLocal(realm, user)
	}

	@JvmStatic
	fun updateTinyUserFromLocal(destination: User?, source: User?) {
		if (destination == null || source == null) return
		// Tiny is a superset of mini, so a tiny update also refreshes connection details, bio,
		// place and ghost flag.
		updateMiniUserFromLocal(destination, source)
		destination.title = source.title
		destination.company = source.company
	}

	@JvmStatic
	fun updateTinyUserListFromLocal(realm: Realm, inputList: List<User>) {
		if (!ListUtils.isNotEmpty(inputList)) return
		for (user in inputList) if (user != null) updateTinyUserFromLocal(realm, user)
	}

	@JvmStatic
	fun updateConnectionDetailFromLocal(destination: User?) {
		if (destination != null) Realm.getDefaultInstance().use { realm -> updateConnectionDetailFromLocal(realm, destination) }
	}

	@JvmStatic
	fun updateConnectionDetailFromLocal(realm: Realm, destination: User?) {
		if (destination != null) {
			// The session user is checked first, so updating that user never needs a Connection
			// lookup.
			val current = SessionManager.getCurrentUser()
			if (destination == current) {
				updateConnectionDetailFromLocal(destination, current)
				return
			}
			// For other users the source is the user attached to their Connection. It is used only
			// when it equals destination, so a connection pointing at a different user changes
			// nothing.
			val connection: Connection? = ConnectionHelper.getConnectionByUser(realm, destination)
			if (connection != null) {
				val connected = connection.user
				if (destination == connected) updateConnectionDetailFromLocal(destination, connected)
			}
		}
	}

	/**
	 * Copies the non-empty connection details of the local user into the destination.
	 *
	 * @param destination the destination
	 * @param localSource the local source
	 */
	@JvmStatic
	fun updateConnectionDetailFromLocal(destination: User?, localSource: User?) {
		if (destination == null || localSource == null) return
		val token = localSource.token
		// Each field is copied only when it is non-empty, so an empty token, uid, email or account
		// list in the source never clears a value already on destination.
		if (TextUtilsFrame.isStringNotEmpty(token)) destination.token = token
		val uid = localSource.uid
		if (TextUtilsFrame.isStringNotEmpty(uid)) destination.uid = uid
		val email = localSource.email
		if (TextUtilsFrame.isStringNotEmpty(email)) destination.email = email
		val accounts = localSource.accounts
		if (ListUtils.isNotEmpty(accounts)) destination.setAccounts(accounts)
	}
}
