/*
 * Runs the compiled Tests program as a separate JVM in a temporary folder and checks what it
 * prints and the files it writes. One test runs it without arguments to the end, then checks the
 * headings, the 31 case lines and the case files 01 to 31. The other passes "search", reads seven
 * lines within sixty seconds, kills the process and checks each line's shape and order.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Starts the program as the README does: java on the built classes, in a folder of its own.
class TestsTest {

  /**
   * JUnit gives each test a new empty directory, used as the child's working directory, so its
   * numbered case files land only there.
   */
  @TempDir
  Path dir;

  /**
   * Uses the test JVM's own java binary and the class-path location holding Tests; stderr is
   * discarded so a full pipe cannot stall the child.
   */
  private Process start(String... args) throws Exception {
    List<String> command = new ArrayList<>(List.of(
        Path.of(System.getProperty("java.home"), "bin", "java").toString(),
        "-cp", new File(Tests.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath(),
        "Tests"));
    command.addAll(List.of(args));
    return new ProcessBuilder(command).directory(dir.toFile())
        .redirectError(ProcessBuilder.Redirect.DISCARD).start();
  }

  /**
   * Trims and collapses runs of spaces, so "  1   500 169 = 1 []" becomes "1 500 169 = 1 []".
   */
  private static String plain(String line) {
    return line.trim().replaceAll(" +", " ");
  }

  @Test
  void generatesTheCasesUnderTheirHeadings() throws Exception {
    Process process = start();
    List<String> lines = new ArrayList<>();
    try (BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
      out.lines().map(TestsTest::plain).forEach(lines::add);
    }
    assertEquals(0, process.waitFor());
    assertEquals(List.of("Handmade tests", "Property-based tests found by exaustive search",
        "Max anti-diophantine tests", "Max diff tests", "Medium random tests", "Large random tests",
        "Premax tests", "Max tests"), lines.stream().filter(l -> !l.contains("=")).toList());
    // Lines containing "=" are the generated cases; the 31 here matches the files 01 to 31 below.
    assertEquals(31, lines.stream().filter(l -> l.contains("=")).count());
    assertTrue(lines.containsAll(List.of("1 500 169 = 1 []", "1099 900 200 = 1 [floor]",
        "1101 900 200 = 1 [ceil]", "1795 900 220 = 5 [div]", "8584 11299 169 = 35 [floor, neg]")), lines::toString);
    // Case files use two-digit zero-padded names, so case 1 is "01".
    for ( int i = 1; i <= 31; i++ )
      assertTrue(Files.exists(dir.resolve(String.format("%02d", i))), "case " + i);
    assertFalse(Files.exists(dir.resolve("32")));
    assertEquals(List.of("1234", "500", "169"), Files.readAllLines(dir.resolve("01")));
    assertEquals(List.of("1000000000", "11299", "220"), Files.readAllLines(dir.resolve("31")));
  }

  @Test
  void searchPrintsEachNewCombinationOnce() throws Exception {
    Process process = start("search");
    List<String> lines = new ArrayList<>();
    // Stopping the process ends a read that still waits; closing the reader first would wait for it.
    BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()));
    try {
      assertTimeoutPreemptively(Duration.ofSeconds(60), () -> {
        while (lines.size() < 7)
          lines.add(out.readLine());
      });
    } finally {
      process.destroyForcibly();
    }
    Pattern format = Pattern.compile("(\\d+) +(\\d+) +(\\d+) +(\\d+) (\\[.*\\])");
    Set<String> seen = new HashSet<>();
    long lastN = 0;
    for ( String line : lines ) {
      Matcher matcher = format.matcher(line);
      assertTrue(matcher.matches(), line);
      String names = matcher.group(5);
      // Group 1 must equal the number of bracketed names: "[floor, neg]" gives 2, "[]" gives 0.
      assertEquals(Integer.parseInt(matcher.group(1)), names.equals("[]") ? 0 : names.split(", ").length, line);
      // add returns false on a repeat, so each combination may appear only once.
      assertTrue(seen.add(names), line);
      long n = Long.parseLong(matcher.group(2));
      // The second number may not decrease from line to line.
      assertTrue(n >= lastN, line);
      lastN = n;
    }
    assertTrue(seen.containsAll(List.of("[div]", "[floor, neg]")), seen::toString);
  }
}
