/*
 * Checks that nota_fiscal becomes NotaFiscal as a class name and notaFiscal as an attribute name.
 */
package Util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class Util_2Test {

    @Test
    public void nomeDaTabelaViraClasseEAtributo() {
        assertEquals("NotaFiscal", Util_2.toCapitalizeClass("nota_fiscal"));
        assertEquals("notaFiscal", Util_2.toCapitalizeMethods("nota_fiscal"));
    }
}
