/*
 * Event carrying a confirmation URL and an id for a 3-D Secure step.
 */
package com.galmevio.shifu.view.event_manager.callback

class Show3DSecure(val confirmationUrl: String, val id: String)
