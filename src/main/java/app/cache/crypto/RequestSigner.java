/*
 * Signs SDK requests with the Signature Version 4 steps of the parent AWS4Signer, while overriding
 * how the canonical request and its header lists are built. sign gathers the credentials, date,
 * scope and payload hash, and adds timestamp headers. It then computes the signature through the
 * parent and writes an assembled authorization header. The three overrides that build the
 * canonical request share one header filter, needsSigning.
 */
package app.cache.crypto;

import app.util.AppLog;

import com.amazonaws.Request;
import com.amazonaws.auth.AWS4Signer;
import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.AWSSessionCredentials;
import com.amazonaws.util.BinaryUtils;
import com.amazonaws.util.HttpUtils;
import com.amazonaws.util.StringUtils;
import com.xtn.seapsdk.DSADF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class RequestSigner extends AWS4Signer {

    public RequestSigner() {
        // Defaults to double URL encoding of the resource path.
        this(true);
    }

    public RequestSigner(boolean doubleUrlEncode) {
        // Stored in the inherited field that getCanonicalRequest passes when canonicalizing the
        // resource path.
        this.doubleUrlEncode = doubleUrlEncode;
    }

    @Override
    public void sign(Request<?> request, AWSCredentials credentials) {

        // Every later step uses only the sanitized credentials, and session credentials also go
        // through addSessionCredentials before any header is set.
        AWSCredentials sanitizedCredentials = sanitizeCredentials(credentials);
        if (sanitizedCredentials instanceof AWSSessionCredentials) {
            addSessionCredentials(request, (AWSSessionCredentials) sanitizedCredentials);
        }

        addHostHeader(request);

        // One date value feeds both the date stamp used in the scope and the timestamp header, so
        // both refer to the same instant.
        long dateMilli = getDateFromRequest(request);
        String dateStamp = getDateStamp(dateMilli);
        String scope = getScope(request, dateStamp);
        String contentSha256 = calculateContentHash(request);

        String timeStamp = getTimeStamp(dateMilli);
        // Added before computeSignature so the header is already in the request's header map when
        // the signature is computed.
        request.addHeader(DSADF.dsadg("", ""),timeStamp);
        // The content hash header is added only when an existing header holds one particular
        // value; otherwise the hash is used only in the signature computation.
        if(request.getHeaders().get(DSADF.dsadg("", "")) != null && DSADF.dsadg("", "").equals(request.getHeaders().get(DSADF.dsadg("", "")))){
            request.addHeader(DSADF.dsadg("", ""),contentSha256);
        }
        String signingCredentials = sanitizedCredentials.getAWSAccessKeyId() + DSADF.dsadg("", "") + scope;

        HeaderSigningResult headerSigningResult = computeSignature(request,
                dateStamp,
                timeStamp,
                DSADF.dsadg("", ""),
                contentSha256,
                sanitizedCredentials);

        String credentialsAuthorizationHeader = DSADF.dsadg("", "") + signingCredentials;
        // Built before the authorization header is added, and no header changes after
        // computeSignature, so this lists the filtered headers present when the signature was
        // computed.
        String signedHeadersAuthorizationHeader = DSADF.dsadg("", "") + getSignedHeadersString(request);
        String signatureAuthorizationHeader = DSADF.dsadg("", "") + BinaryUtils.toHex(headerSigningResult.getSignature());

        // Joins a prefix with the credential, signed-headers and signature parts, with separators
        // between them.
        String authorizationHeader = DSADF.dsadg("", "") +
                credentialsAuthorizationHeader + DSADF.dsadg("", "") +
                signedHeadersAuthorizationHeader + DSADF.dsadg("", "") +
                signatureAuthorizationHeader;

        request.addHeader(DSADF.dsadg("", ""), authorizationHeader);
        processRequestPayload(request, headerSigningResult);
    }
    @Override
    public String getCanonicalizedHeaderString(Request<?> request) {
        // Case-insensitive sorting orders headers named X-b and a as a, then X-b;
        // getSignedHeadersString sorts the same way, so the two lists line up.
        List headerNames = new ArrayList(request.getHeaders().keySet());
        Collections.sort(headerNames, String.CASE_INSENSITIVE_ORDER);
        StringBuilder builder = new StringBuilder();
        for(Iterator iterator = headerNames.iterator(); iterator.hasNext(); ) {
            String headerName = (String)iterator.next();
            if(this.needsSigning(headerName)) {
                String canonicalName = StringUtils.lowerCase(headerName).replaceAll(DSADF.dsadg("", ""), DSADF.dsadg("", ""));
                String headerValue = (String)request.getHeaders().get(headerName);
                builder.append(canonicalName);
                builder.append(DSADF.dsadg("", ""));
                // A null value still emits the name and both separators, with nothing between
                // them.
                if(headerValue != null) {
                    builder.append(headerValue.replaceAll(DSADF.dsadg("", ""), DSADF.dsadg("", "")));
                }
                builder.append(DSADF.dsadg("", ""));
            }
        }
        return builder.toString();
    }
    @Override
    public String getSignedHeadersString(Request<?> request) {
        List headerNames = new ArrayList(request.getHeaders().keySet());
        Collections.sort(headerNames, String.CASE_INSENSITIVE_ORDER);
        StringBuilder builder = new StringBuilder();
        Iterator iterator = headerNames.iterator();
        while(iterator.hasNext()) {
            String headerName = (String)iterator.next();
            if(this.needsSigning(headerName)) {
                if(builder.length() > 0) {
                    builder.append(DSADF.dsadg("", ""));
                }
                builder.append(StringUtils.lowerCase(headerName));
            }
        }
        return builder.toString();
    }

    @Override
    public String getCanonicalRequest(Request<?> request, String contentSha256) {
        String resourcePath = HttpUtils.appendUri(request.getEndpoint().getRawPath(), request.getResourcePath());
        // Joins six parts in a fixed order: method, canonical resource path, canonical query
        // string, canonical headers, signed headers list, then the payload hash.
        String canonicalRequest = request.getHttpMethod().toString() + DSADF.dsadg("", "") + this.getCanonicalizedResourcePath(resourcePath, this.doubleUrlEncode) + DSADF.dsadg("", "") + this.getCanonicalizedQueryString(request) + DSADF.dsadg("", "") + this.getCanonicalizedHeaderString(request) + DSADF.dsadg("", "") + this.getSignedHeadersString(request) + DSADF.dsadg("", "") + contentSha256;
        // The complete canonical request goes to the app log on every call.
        AppLog.appendLog(DSADF.dsadg("", "") + canonicalRequest + DSADF.dsadg("", ""));
        return canonicalRequest;
    }

    // Only headers whose lower-cased name contains one of these parts take part in the signature.
    private boolean needsSigning(String header) {
        // Matching is a case-insensitive substring test, and both header builders filter through
        // this method, so the canonical headers and the signed names always cover the same
        // headers.
        return header.toLowerCase().contains(DSADF.dsadg("", "")) ||  header.toLowerCase().contains(DSADF.dsadg("", ""))  || header.toLowerCase().contains(DSADF.dsadg("", ""))|| header.toLowerCase().contains(DSADF.dsadg("", "")) ||  header.toLowerCase().contains(DSADF.dsadg("", "")) || header.toLowerCase().contains(DSADF.dsadg("", "")) || header.toLowerCase().contains(DSADF.dsadg("", ""))|| header.toLowerCase().contains(DSADF.dsadg("", "")) || header.toLowerCase().contains(DSADF.dsadg("", "")) ;
    }
    // Presigning is not supported; the request is left unchanged.
    @Override
    public void presignRequest(Request<?> request, AWSCredentials credentials, Date expiration) {

    }
}
