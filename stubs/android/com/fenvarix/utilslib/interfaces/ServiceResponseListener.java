// Stand-in for the maker's utilslib (not served): callback of Utils.makeServiceCall.
package com.fenvarix.utilslib.interfaces;

public interface ServiceResponseListener {
    void onServiceResponse(String response);
}
