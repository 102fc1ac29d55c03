/*
 * Builds the LoginRepository from its getInstance factory with the remote login data source, so
 * callers need not wire the two together.
 */
package sdk.fluig.com.bll.core;

import sdk.fluig.com.bll.core.login.source.LoginRepository;
import sdk.fluig.com.bll.core.login.source.remote.LoginRemoteDataSource;

public class Injection {

    public static LoginRepository provideLoginRepository(){
        return LoginRepository.getInstance(LoginRemoteDataSource.getInstance());
    }

}
