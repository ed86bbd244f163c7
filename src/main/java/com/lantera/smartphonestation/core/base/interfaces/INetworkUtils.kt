package com.lantera.smartphonestation.core.base.interfaces

/**
 * The network helpers the main module registers for the SDK's components. No component of the
 * tree calls one of its members yet.
 */
interface INetworkUtils
