/*
 * Exposes an int success field through its getter.
 */
package com.fenrinor.manyi.server.Bean;

public class Success {

    int success;

    public int getSuccess() {
        return this.success;
    }

    public void setSuccess(int success) {
    }

}
