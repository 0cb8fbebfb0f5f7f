/*
 * Callback that receives a habit's new graduacao value and the habit's name.
 */
package com.elvevel.minihabitos.Helper;

public interface OnChangeGraduacaoHabit {
    void OnChangeGraduacao(String graduacao, String nomeHabito);
}
