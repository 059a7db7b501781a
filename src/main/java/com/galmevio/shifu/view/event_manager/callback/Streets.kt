/*
 * Event carrying a mutable list of StreetsIiko entries.
 */
package com.galmevio.shifu.view.event_manager.callback

import com.galmevio.shifu.domain.model.iiko.pojo.StreetsIiko.StreetsIiko

class Streets(val streetsIikoList: MutableList<StreetsIiko>)
