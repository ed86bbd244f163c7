/*
 * Tracks one cached certificate or CRL file and decides whether it must be fetched again. The
 * constructor records the file's name and path along with its environment, cypher and certificate
 * type. It then runs verifyEntry, which creates an empty placeholder file when none exists. An
 * entry needs renewal when its file is missing or empty, or when its X.509 contents fail the date
 * checks in isCertificateValid or isCrlValid, chosen by the certificate's type. The renewalNeeded
 * flag is shared state: verifyEntry clears and recomputes it, updateRenewalState only adds to it,
 * and isRenewalNeeded re-verifies only while it is still false.
 */
package a.a.a.c.certificate;

import app.common.logging.Logger;

import com.inetpsa.cd2.careasyapps.CeaEnvironment;
import com.inetpsa.cd2.careasyapps.certificates.CeaCertificate;
import com.inetpsa.cd2.careasyapps.devices.CeaCertificateCypher;
import com.inetpsa.cd2.careasyapps.devices.CeaCertificatePki;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.util.Calendar;
import java.util.Date;

public class CacheEntry {
    /**
     * Name and path are taken once from the File given to the constructor. Later checks rebuild a
     * File from filePath each time, so they see the current state on disk.
     */
    public final String fileName;
    public final String filePath;

    public final CeaEnvironment environment;
    /**
     * Taken from the certificate type rather than passed in, so it always matches
     * certificate.getPki().
     */
    public final CeaCertificatePki pki;
    public final CeaCertificateCypher cypher;
    public final CeaCertificate certificate;

    /**
     * Set by verifyEntry and updateRenewalState. Once true, it stays true through isRenewalNeeded
     * until verifyEntry is called directly.
     */
    public boolean renewalNeeded = false;

    public CeaCertificate getCertificate() { return certificate; }

    public CeaEnvironment getEnvironment() {
        return environment;
    }

    public CeaCertificateCypher getCypher() { return cypher; }

    public CeaCertificatePki getPki() { return pki; }

    public CacheEntry(File file, CeaCertificate certificate, CeaEnvironment environment, CeaCertificateCypher cypher) {
        this.fileName = file.getName();
        this.filePath = file.getPath();
        this.certificate = certificate;
        this.environment = environment;
        this.cypher = cypher;
        this.pki = certificate.getPki();
        // Runs during construction, so building an entry for a path with no file leaves an empty
        // file on disk and the entry flagged for renewal.
        verifyEntry();
    }

    public void verifyEntry() {
        // Reset first so the result reflects only the current file; without it, an earlier true
        // would survive every later check.
        renewalNeeded = false;
        File file = new File(getFilePath());

        // A missing file is replaced by an empty one so later reads and writes have a file to work
        // on; a failed creation is only logged.
        if(!file.exists()){
            try {
                boolean success = file.createNewFile(); //This could throw an Exception
                if (!success) {
                    Logger.sink.debug("verifyEntry: Unable to create Empty file");
                }
            } catch (IOException exception) {
                Logger.sink.error(exception, "verifyEntry: Unable to create Empty file");
            }
        }

        // Existence is checked again because creation may have failed. A zero-length file means
        // nothing has been downloaded yet.
        if(!file.exists() || (file.length() == 0L)){
            renewalNeeded = true;
        }

        updateRenewalState();
    }
    
    //used in the entry verification process
    public final void updateRenewalState() {
        // Ors in the crypto check, so a flag already set by a missing or empty file is never
        // cleared here; the check still runs and logs its outcome.
        renewalNeeded = renewalNeeded || !isCryptoValid();
    }

    public boolean isCryptoValid(){
        // The certificate type decides the parser: CRT entries go through the certificate check
        // and CRL entries through the CRL check. Any other type counts as invalid.
        switch (certificate.getType()){
            case CRT:
                return isCertificateValid();
            case CRL:
                return isCrlValid();
            default:
                //The Type was not recognised
                Logger.sink.debug("isCryptoValid: Unknown file type " + describeEntry(this));
                return false;
        }
    }

    public final boolean isCrlValid(){
        File file = new File(getFilePath());

        // An empty file is treated as invalid without being parsed.
        if(file.length() != 0L){
            try {
                CertificateFactory certificateFactory = CertificateFactory.getInstance("X509");
                X509CRL crl;
                try (FileInputStream inputStream = new FileInputStream(file)) {
                    crl = (X509CRL) certificateFactory.generateCRL(inputStream);
                }

                // thisUpdate and nextUpdate bound the CRL's validity window. A CRL without
                // nextUpdate gives null here, and the comparison below then throws, which the
                // generic catch turns into false.
                Date startDate = crl.getThisUpdate();
                Date endDate = crl.getNextUpdate();
                Date nowDate = new Date();

                // Adds a one-day margin. For example, a CRL issued yesterday whose nextUpdate is
                // twelve hours away is inside its window but fails the inner check, so it is
                // renewed before it lapses.
                Calendar c = Calendar.getInstance();
                c.setTime(nowDate);
                c.add(Calendar.DAY_OF_YEAR, 1);
                Date nowDatePlusOneDay = c.getTime();

                //Check if the CRL was already received and not expired
                // check if the CRL expiration is more than a day away
                if(nowDate.after(startDate) && nowDate.before(endDate)) {
                    if (endDate.before(nowDatePlusOneDay)) {
                        Logger.sink.debug("isCrlOK: CRL EXPIRES WITHIN A DAY " + describeEntry(this) + describeValidity(startDate, endDate, nowDate));
                        return false; //CRL not OK
                    }

                    Logger.sink.info("isCrlOK: CRL VALID " + describeEntry(this) + describeValidity(startDate, endDate, nowDate));
                    return true; //CRL OK

                }else{
                    Logger.sink.debug("isCrlOK: CRL NOT VALID " + describeEntry(this) + describeValidity(startDate, endDate, nowDate));
                }

            } catch (FileNotFoundException exception){
                Logger.sink.debug("isCrlOK: FileNotFoundException " + describeEntry(this));
            } catch(Exception exception){
                Logger.sink.debug("isCrlOK: Exception " + describeEntry(this));
                Logger.sink.debug("isCrlOK: Exception " + exception.getMessage());
            }
        }else{
            Logger.sink.debug("isCrlOK: Empty file " + describeEntry(this));
        }
        // Every path that does not reach the valid return ends here, including parse and read
        // errors.
        return false; //CRL DEFAULT IS NOT OK
    }

    public final boolean isCertificateValid(){
        File file = new File(getFilePath());

        // Same flow as isCrlValid, but using notBefore and notAfter from a single X.509
        // certificate: not yet valid, expired, or expiring within a day all return false.
        if(file.length() != 0L){
            try {
                CertificateFactory certificateFactory = CertificateFactory.getInstance("X509");
                X509Certificate crt;
                try (FileInputStream inputStream = new FileInputStream(file)) {
                    crt = (X509Certificate) certificateFactory.generateCertificate(inputStream);
                }

                Date startDate = crt.getNotBefore();
                Date endDate = crt.getNotAfter();
                Date nowDate = new Date();

                Calendar c = Calendar.getInstance();
                c.setTime(nowDate);
                c.add(Calendar.DAY_OF_YEAR, 1);
                Date nowDatePlusOneDay = c.getTime();

                //Check if the CRT was already received and not expired
                // check if the CRT expiration is more than a day away
                if(nowDate.after(startDate) && nowDate.before(endDate)){
                    if(endDate.before(nowDatePlusOneDay)){
                        Logger.sink.debug("isCertOK: CRT EXPIRES WITHIN A DAY " + describeEntry(this) + describeValidity(startDate, endDate, nowDate));
                        return false; //CRT not OK
                    }

                    Logger.sink.info("isCertOK: CRT VALID " + describeEntry(this) + describeValidity(startDate, endDate, nowDate));
                    return true; //CRT OK

                }else{
                    Logger.sink.debug("isCertOK: CRT NOT VALID " + describeEntry(this) + describeValidity(startDate, endDate, nowDate));
                }

            } catch (FileNotFoundException exception){
                Logger.sink.debug("isCertOK: FileNotFoundException " + describeEntry(this));
            } catch(Exception exception){
                Logger.sink.debug("isCertOK: Exception " + describeEntry(this));
                Logger.sink.debug("isCertOK: Exception " + exception.getMessage());
            }
        }else{
            Logger.sink.debug("isCertOK: Empty file " + describeEntry(this));
        }
        return false; //CRT DEFAULT IS NOT OK
    }

    //Crypto utils
    public final String describeEntry(CacheEntry cacheEntry) {
        // Builds the log suffix from the given entry's name, cypher and environment; the callers
        // here always pass this.
        return "-> name: " + cacheEntry.fileName +
                " | cypher: " + cacheEntry.cypher +
                " | environment: " + cacheEntry.environment;
    }

    public final String describeValidity(Date start, Date end, Date now){
        // Each date goes on its own line after the entry description it is appended to.
        return "\nsince: " + start + "\nuntil: " + end + "\nnow: " + now;
    }

    //Public Needed
    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public boolean isRenewalNeeded() {
        // Only a false flag triggers a fresh verifyEntry, which touches the disk and may parse the
        // file. A true flag is returned as it is.
        if (!renewalNeeded) {
            verifyEntry();
        }
        return renewalNeeded;
    }

    public boolean isUsable(){
        File file = new File(getFilePath());
        // Unlike isRenewalNeeded, this neither touches the flag nor creates files. It needs an
        // existing, non-empty file that also passes the crypto check, so an entry expiring within
        // a day is not usable.
        return file.exists() && (file.length() != 0L) && isCryptoValid();
    }
}
