/*
 * Declares the four use-policy request factories, implemented by UsePolicyService, each returning
 * a RestClient.
 */
package sdk.welrelia.com.api.rest.v1.usepolicy;

import sdk.fluig.com.core.rest.RestClient;

interface VersionUsePolicyService {
    //Use Policy:
    RestClient getUsePolicies();
    RestClient getDownloadURL(String pendingTerm);
    RestClient accept();
    RestClient accept(String use_policy_id);
}
