package com.galmevio.shifu.view.event_manager.callback

class HideTabBar
