// Stand-in for the failure of a remote call to the head unit's PIMS media service: its [cause] is the ServiceSpecificException whose errorCode is one of IPims.Status.
package com.lantera.smartphonestation.feature.pimswrapper.repository

/**
 * A remote call to the head unit failed.
 */
class PimsRemoteException(message: String, cause: Throwable?) : Exception(message, cause)
