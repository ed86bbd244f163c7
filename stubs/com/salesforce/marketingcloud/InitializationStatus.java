// Stand-in for the Salesforce Marketing Cloud SDK (not served by any registry): how the start went.
package com.salesforce.marketingcloud;

public class InitializationStatus {
    public enum Status { SUCCESS, FAILED }

    private final Status status;

    InitializationStatus(Status status) {
        this.status = status;
    }

    public Status status() {
        return status;
    }

    public boolean isUsable() {
        return status == Status.SUCCESS;
    }

    @Override
    public String toString() {
        return "InitializationStatus(" + status + ")";
    }
}
