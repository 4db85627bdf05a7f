/*
 * Maps the sudoku reply; getResult can be null, and the game test feeds a reply whose result is
 * null and expects the load to fail with a toast.
 */
package com.galrera.sudu.dto;

import java.util.List;

/**
 * 数独接口返回：puzzle 为题目（0 为空格），solution 为答案，各 9 行 9 列
 */
public class GameInfo {

    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {
        private List<List<Integer>> puzzle;
        private List<List<Integer>> solution;

        public List<List<Integer>> getPuzzle() {
            return puzzle;
        }

        public List<List<Integer>> getSolution() {
            return solution;
        }
    }
}
