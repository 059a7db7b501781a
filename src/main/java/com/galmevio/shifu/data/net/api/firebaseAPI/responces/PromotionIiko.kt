package com.galmevio.shifu.data.net.api.firebaseAPI.responces

/**
 * One entry of the "promotions" node, mapped by the Firebase database through the no-arg
 * constructor; no field of it is read yet.
 */
class PromotionIiko
