package com.lanmetra.thechurchapp.handlers.chat

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.util.Log
import android.view.Gravity
import android.widget.Toast
import androidx.drawerlayout.widget.DrawerLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.lanmetra.thechurchapp.TheChurchApp
import com.lanmetra.thechurchapp.handlers.common.NavigationHandler
import com.lanmetra.util.ApplicationInstance
import com.lanmetra.util.PushTokens
import com.subsplashconsulting.s_7XQ6Z4.R
import java.util.HashMap

/**
 * Bridge module registered with React Native as "ChatNativeModule"; native results reach
 * JavaScript as events through RCTDeviceEventEmitter.
 */
class ChatNativeModule (reactContext:ReactApplicationContext)
  : ReactContextBaseJavaModule(reactContext) {

  companion object {
    private var TAG = "ChatNativeModule"
  }

  override fun getName(): String {
    return "ChatNativeModule"
  }

  var handler: NavigationHandler? = null

  /**
   * Reference to LocalBroadcastReceiver so that it can be unregistered when its no longer needed.
   */
  private val AUTH_PROVIDER_RECEIVER = AuthReceiver()

  private fun sendEvent(reactContext: ReactContext,
                        eventName: String,
                        params: WritableMap) {
    reactContext
      .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
      .emit(eventName, params)
  }

  /**
   * creates class to listen for the Auth Provider event.
   */
  inner class AuthReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
      // kill the listener and pass the result on to JavaScript.
      authChangedEventReceived(intent)
    }
  }

  /**
   * Notification that authentication has changed.  Unregister the listener and inform
   * JavaScript.
   */
  fun authChangedEventReceived(intent: Intent) {
    // Each broadcast produces one JavaScript event, because the receiver removes itself first;
    // authFailed arms it again.
    var params: WritableMap
    var eventName: String

    // remove the listener
    unregisterAuthReciever()

    // grab the AuthManager
    val authManager = ApplicationInstance.getCurrentInstance().authManager

    // grab the current authentication session
    val sess = authManager.session
    // Only the presence of an "error" extra matters here; its bytes are never read.
    val err = intent.getByteArrayExtra("error")
    if (err == null) {
      // Stays null when the session has no headers or no Authorization header, so JavaScript then
      // gets a null "token".
      var authToken: String? = null

      // locate the Authorization header
      val headers = sess!!.headers
      if (headers != null) {
        for (head in headers) {
          if (head.name == "Authorization") {
            authToken = head.value
            break
          }
        }
      }

      params = Arguments.createMap()
      // send the Auth token to JavaScript.
      params.putString("token", authToken)
      eventName = "AuthorizationChanged"
    } else {
      // The error event carries an empty map.
      params = Arguments.createMap()
      eventName = "AuthorizationError"
    }

    // send the event to JavaScript.
    sendEvent(reactApplicationContext, eventName, params)
  }

  /**
   * Registering before forwarding the error puts the listener in place before the ChatHandler acts
   * on the response.
   */
  @ReactMethod
  fun authFailed(response:ReadableMap) {
    // start listening for the Auth Provider event
    registerAuthReceiver()

    // Log the failure
    Log.e( TAG, "authFailed()" )

    // send the response from JavaScript to the ChatHandler.
    var resp = HashMap<String,String>()
    // JavaScript numbers arrive as doubles, so 401.0 becomes "401".
    resp["status"] = response.getDouble("status").toInt().toString()
    resp["url"] = response.getString("url")!!


    // With no current activity the response is dropped, but the receiver stays registered.
    if( getCurrentActivity() != null ) {
      (getCurrentActivity() as ChatActivity).chatHandler.handleAuthErrorResponse( resp )
    }
  }

  @ReactMethod
  fun getAccessToken(completion: Callback) {
    // grab the AuthManager
    val authManager = ApplicationInstance.getCurrentInstance().authManager

    // grab the current authentication session
    val sess = authManager.session
    var authToken: String? = null

    // locate the Authorization header
    val headers = sess!!.headers
    if (headers != null) {
      for (head in headers) {
        if (head.name == "Authorization") {
          authToken = head.value
          break
        }
      }
    }

    // Invoked with null when no Authorization header is found.
    completion.invoke(authToken)
  }

  @ReactMethod
  fun getPushToken(completion: Callback) {
    var pushToken = PushTokens.token()
    completion.invoke( pushToken )
  }

  /** Register the receiver for the Auth Provider event
   */
  protected fun registerAuthReceiver() {
    // LocalBroadcastManager delivers only broadcasts sent within this process with the action
    // "authProviderEvent".
    LocalBroadcastManager.getInstance(TheChurchApp.getContext())
            .registerReceiver(AUTH_PROVIDER_RECEIVER, IntentFilter("authProviderEvent"))
  }

  /**
   * Forwards a native map to JavaScript unchanged as a "ModuleCommand" event.
   */
  fun runCommand(command: WritableMap) {
    sendEvent(reactApplicationContext, "ModuleCommand", command)
  }

  @ReactMethod
  fun setAppMenuSwipeEnabled(enabled:Boolean?) {
    // no-op
  }

  @ReactMethod
  fun showPopupMessage(message:String) {
    // React methods are not called on the main thread, so the Toast is posted to the main looper.
    Handler(TheChurchApp.getContext().mainLooper).post {
      Toast.makeText(
        reactApplicationContext,
        message,
        Toast.LENGTH_LONG
      ).show()
    }
  }

  @ReactMethod
  fun toggleAppMenu() {
    // Posted to the main thread for view access; a null activity or a missing drawer makes this a
    // no-op.
    Handler(TheChurchApp.getContext().mainLooper).post {
      Log.e( TAG, "toggleAppMenu()" )
      var chatActivity : ChatActivity?
      chatActivity = currentActivity as ChatActivity? //Now get the Activity and find the drawer view by its id
      val drawerLayout : DrawerLayout? = chatActivity?.findViewById<DrawerLayout>(R.id.main_drawer_layout);
      drawerLayout?.openDrawer(Gravity.START)
    }
  }

  /**
   * Unregister the receiver to the AuthProvider event
   */
  protected fun unregisterAuthReciever() {
    LocalBroadcastManager.getInstance(TheChurchApp.getContext()).unregisterReceiver(AUTH_PROVIDER_RECEIVER)
  }
}
