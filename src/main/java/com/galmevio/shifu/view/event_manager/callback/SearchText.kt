/*
 * Event carrying new search text, which may be null and can be reassigned.
 */
package com.galmevio.shifu.view.event_manager.callback

class SearchText(var newText: String?)
