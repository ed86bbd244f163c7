package app.support

import com.amazonaws.auth.AWSAbstractCognitoDeveloperIdentityProvider
import com.amazonaws.regions.Regions
import com.zaldetra.global.myuconnect.model.LambdaAwsObject

/**
 * The Cognito identity of the signed-in user, as the backend handed it out ([lambdaAwsObject]: the identity id
 * and its OpenID token): the credentials provider trades it for AWS credentials (for the MQTT broker).
 */
class CognitoConfig(
    accountId: String?,
    identityPoolId: String,
    region: Regions,
    private val lambdaAwsObject: LambdaAwsObject
) : AWSAbstractCognitoDeveloperIdentityProvider(accountId, identityPoolId, region) {

    override fun getProviderName(): String = "cognito-identity.amazonaws.com"

    override fun refresh(): String {
        update(lambdaAwsObject.identityId, lambdaAwsObject.token)
        return lambdaAwsObject.token
    }

    override fun getIdentityId(): String = lambdaAwsObject.identityId
}
