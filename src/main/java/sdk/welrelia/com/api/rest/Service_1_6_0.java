package sdk.welrelia.com.api.rest;

import sdk.fluig.com.core.enums.CacheType;
import sdk.fluig.com.core.rest.ResponseConverterType;

/**
 * Sua classe possui operações que estão disponíveis a partir da versão 1.6.0
 */
class Service_1_6_0 extends ServiceBase {

    /**
     * @param sessionId - Para que esta classe possa realizar qualquer requisição ao RestClient, a constante "sessionId" deve conter o valor id de sessão recebido após realizar o login no Welrelia, então é necessário informar este parâmetro no método construtor desta classe.
     */
    public Service_1_6_0(int sessionId, CacheType cacheType, ResponseConverterType responseConverterType){
        // Adds no operations of its own; it only passes its three arguments on to ServiceBase so
        // the later version classes can extend this level.
        super(sessionId,cacheType,responseConverterType);
    }

}
