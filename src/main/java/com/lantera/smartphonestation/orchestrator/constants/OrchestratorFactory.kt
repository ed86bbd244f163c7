package com.lantera.smartphonestation.orchestrator.constants

import com.lantera.smartphonestation.orchestrator.AmiUseCaseOrchestrator
import com.lantera.smartphonestation.orchestrator.CitroenUseCaseOrchestrator
import com.lantera.smartphonestation.orchestrator.KxUseCaseOrchestrator
import com.lantera.smartphonestation.orchestrator.LinkAndDriveUseCaseOrchestrator
import com.lantera.smartphonestation.orchestrator.SmartCarUseCaseOrchestrator
import com.lantera.smartphonestation.orchestrator.abstracts.ABaseUseCaseOrchestrator
import com.lantera.smartphonestation.orchestrator.model.SdkStaticAttr

/**
 * The use case orchestrator of each SDK variant, by the sdkCode the supported-vehicle list gives a
 * vehicle: SDK_1 the microcars (Ami, Topolino, Rocks), SDK_2 Link & Drive, SDK_3 the Citroen
 * variant, SDK_4 the Smartphone Station of the smart cars, SDK_5 the K9 vans. A vehicle whose code
 * is not here is not supported.
 */
object OrchestratorFactory {

    val sdkCode2OrchestratorFactoryMap: Map<String, (SdkStaticAttr) -> ABaseUseCaseOrchestrator> = mapOf(
        "SDK_1" to { attr -> AmiUseCaseOrchestrator(attr) },
        "SDK_2" to { attr -> LinkAndDriveUseCaseOrchestrator(attr) },
        "SDK_3" to { attr -> CitroenUseCaseOrchestrator(attr) },
        "SDK_4" to { attr -> SmartCarUseCaseOrchestrator(attr) },
        "SDK_5" to { attr -> KxUseCaseOrchestrator(attr) },
    )
}
