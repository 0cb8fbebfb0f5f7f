package com.elvevel.minihabitos.Helper;

public interface OnChangeGraduacaoHabit {
    void OnChangeGraduacao(String lastGraduacao, String currentGraduacao);
}
