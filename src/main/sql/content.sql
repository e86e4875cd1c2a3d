-- The content database that the app ships: sqlite3 reads this file to make
-- assets/databases/content.db, which app.data.DatabaseHelper copies on first use and
-- app.data.ContentDatabase reads. The rows are a small made-up sample, enough for every screen to
-- list at least two items.
--
-- Download state, in the status columns and the queues' dstatus: 0 new, 1 queued, 2 downloading,
-- 3 done (the list screens also show 99, failed, but store 0 for it).
-- Queues (b_four, o_four, s_six, p_four) take their rows from the list screens' inserts, in this
-- column order: id, title, file (p_four: path), position, progress, dstatus, first_id (the id of
-- the first paper of the list that the row was queued from). They ship empty.
--
-- Sample papers whose file is not on the file stand-in, so that their download fails:
--   b_third id 2 (Is Matter Around Us Pure): pdf/3/book-9-en-science-2.pdf
--   o_third id 2 (Chapter 2 Solutions): pdf/2/solution-9-en-1-2.pdf
--   s_four id 2 (Exercise 1.2): pdf/1/solution-101-2.pdf
--   p_data id 2 (Physics Set 2): cbse/board/12/2023/board-12-physics-2023-set-2.pdf

-- ContentDatabase.VERSION must equal this number; an installed copy with a lower one is replaced.
PRAGMA user_version = 1;

BEGIN TRANSACTION;

-- NCERT Books (tile 1): classes per language, subjects of a class, papers of a subject
-- (files under pdf/3/)
CREATE TABLE b_first (id INTEGER PRIMARY KEY, class INTEGER NOT NULL, lang TEXT NOT NULL);
CREATE TABLE b_second (id INTEGER PRIMARY KEY, fid INTEGER NOT NULL, title TEXT NOT NULL);
CREATE TABLE b_third (id INTEGER PRIMARY KEY, sid INTEGER NOT NULL, title TEXT NOT NULL, file TEXT NOT NULL, status INTEGER NOT NULL DEFAULT 0);
CREATE TABLE b_four (id INTEGER, title TEXT, file TEXT, position INTEGER, progress INTEGER, dstatus INTEGER, first_id INTEGER);

-- The other book types (type = the home tile's text): classes per type and language, subjects of
-- a class, papers of a subject (files under pdf/2/). The tiles States UT Book and School Kits &
-- Lab Manual keep their entries here too, as class 0 rows with a title, whose subjects and papers
-- follow in the same way.
CREATE TABLE o_first (id INTEGER PRIMARY KEY, type TEXT NOT NULL, lang TEXT NOT NULL, class INTEGER NOT NULL, title TEXT NOT NULL);
CREATE TABLE o_second (id INTEGER PRIMARY KEY, fid INTEGER NOT NULL, title TEXT NOT NULL);
CREATE TABLE o_third (id INTEGER PRIMARY KEY, sid INTEGER NOT NULL, title TEXT NOT NULL, file TEXT NOT NULL, status INTEGER NOT NULL DEFAULT 0);
CREATE TABLE o_four (id INTEGER, title TEXT, file TEXT, position INTEGER, progress INTEGER, dstatus INTEGER, first_id INTEGER);

-- Reference book solutions (tile 7): books (s_first), then s_second of a book: type 3 opens its
-- papers, any other type opens its s_third rows: type 3 opens its s_five rows, which open their
-- papers, any other type opens its papers. s_four holds the papers (files under pdf/1/); its tid is
-- the id of the s_second, s_third or s_five row they belong to, so those ids never overlap.
CREATE TABLE s_first (id INTEGER PRIMARY KEY, title TEXT NOT NULL);
CREATE TABLE s_second (id INTEGER PRIMARY KEY, fid INTEGER NOT NULL, title TEXT NOT NULL, type INTEGER NOT NULL);
CREATE TABLE s_third (id INTEGER PRIMARY KEY, sid INTEGER NOT NULL, title TEXT NOT NULL, type INTEGER NOT NULL);
CREATE TABLE s_five (id INTEGER PRIMARY KEY, rid INTEGER NOT NULL, title TEXT NOT NULL);
CREATE TABLE s_four (id INTEGER PRIMARY KEY, tid INTEGER NOT NULL, title TEXT NOT NULL, file TEXT NOT NULL, status INTEGER NOT NULL DEFAULT 0);
CREATE TABLE s_six (id INTEGER, title TEXT, file TEXT, position INTEGER, progress INTEGER, dstatus INTEGER, first_id INTEGER);

-- CBSE papers (tile 8): type Board or Sample, class, subject, year, name, and the path of the file
-- on https://files.allncert.in
CREATE TABLE p_data (id INTEGER PRIMARY KEY, type TEXT NOT NULL, class TEXT NOT NULL, subject TEXT NOT NULL, year TEXT NOT NULL, name TEXT NOT NULL, path TEXT NOT NULL, status INTEGER NOT NULL DEFAULT 0);
CREATE TABLE p_four (id INTEGER, title TEXT, path TEXT, position INTEGER, progress INTEGER, dstatus INTEGER, first_id INTEGER);

-- Videos (tile 4): classes, and the topics of a class. A type 0 topic's other_properties is a JSON
-- object whose video_playlist_ids is a comma list of YouTube playlist ids; any other type's is a
-- JSON array of sub-topics, each a title and an other_properties of that same object form, as text.
CREATE TABLE v_first (id INTEGER PRIMARY KEY, title TEXT NOT NULL);
CREATE TABLE v_second (id INTEGER PRIMARY KEY, fid INTEGER NOT NULL, name TEXT NOT NULL, type INTEGER NOT NULL, other_properties TEXT NOT NULL);

INSERT INTO b_first (id, class, lang) VALUES
  (1, 9, 'English'),
  (2, 10, 'English'),
  (3, 9, 'Hindi'),
  (4, 10, 'Hindi');

INSERT INTO b_second (id, fid, title) VALUES
  (1, 1, 'Science'),
  (2, 1, 'Mathematics'),
  (3, 2, 'Science'),
  (4, 2, 'Mathematics'),
  (5, 3, 'विज्ञान'),
  (6, 3, 'गणित'),
  (7, 4, 'विज्ञान'),
  (8, 4, 'गणित');

INSERT INTO b_third (id, sid, title, file, status) VALUES
  (1, 1, 'Matter in Our Surroundings', 'book-9-en-science-1.pdf', 0),
  (2, 1, 'Is Matter Around Us Pure', 'book-9-en-science-2.pdf', 0),
  (3, 2, 'Number Systems', 'book-9-en-maths-1.pdf', 0),
  (4, 2, 'Introduction to Euclid''s Geometry', 'book-9-en-maths-2.pdf', 0),
  (5, 3, 'Chemical Reactions and Equations', 'book-10-en-science-1.pdf', 0),
  (6, 3, 'Acids, Bases and Salts', 'book-10-en-science-2.pdf', 0),
  (7, 4, 'Real Numbers', 'book-10-en-maths-1.pdf', 0),
  (8, 4, 'Polynomials', 'book-10-en-maths-2.pdf', 0),
  (9, 5, 'हमारे आस-पास के पदार्थ', 'book-9-hi-vigyan-1.pdf', 0),
  (10, 5, 'क्या हमारे आस-पास के पदार्थ शुद्ध हैं', 'book-9-hi-vigyan-2.pdf', 0),
  (11, 6, 'संख्या पद्धति', 'book-9-hi-ganit-1.pdf', 0),
  (12, 6, 'बहुपद', 'book-9-hi-ganit-2.pdf', 0),
  (13, 7, 'रासायनिक अभिक्रियाएँ एवं समीकरण', 'book-10-hi-vigyan-1.pdf', 0),
  (14, 7, 'अम्ल, क्षारक एवं लवण', 'book-10-hi-vigyan-2.pdf', 0),
  (15, 8, 'वास्तविक संख्याएँ', 'book-10-hi-ganit-1.pdf', 0),
  (16, 8, 'बहुपद', 'book-10-hi-ganit-2.pdf', 0);

INSERT INTO o_first (id, type, lang, class, title) VALUES
  (1, 'NCERT Solution', 'English', 9, 'Class 9'),
  (2, 'NCERT Solution', 'English', 10, 'Class 10'),
  (3, 'NCERT Solution', 'Hindi', 9, 'Class 9'),
  (4, 'NCERT Solution', 'Hindi', 10, 'Class 10'),
  (5, 'NCERT Notes', 'English', 11, 'Class 11'),
  (6, 'NCERT Notes', 'English', 12, 'Class 12'),
  (7, 'NCERT Notes', 'Hindi', 11, 'Class 11'),
  (8, 'NCERT Notes', 'Hindi', 12, 'Class 12'),
  (9, 'Exemplar Books', 'English', 9, 'Class 9'),
  (10, 'Exemplar Books', 'English', 10, 'Class 10'),
  (11, 'Exemplar Books', 'Hindi', 9, 'Class 9'),
  (12, 'Exemplar Books', 'Hindi', 10, 'Class 10'),
  (13, 'Exemplar Solution', 'English', 11, 'Class 11'),
  (14, 'Exemplar Solution', 'English', 12, 'Class 12'),
  (15, 'States UT Book', 'English', 0, 'Maharashtra'),
  (16, 'States UT Book', 'English', 0, 'Delhi'),
  (17, 'School Kits & Lab Manual', 'English', 0, 'Science Kit Manual'),
  (18, 'School Kits & Lab Manual', 'English', 0, 'Mathematics Lab Manual');

INSERT INTO o_second (id, fid, title) VALUES
  (1, 1, 'Class 9 Science'),
  (2, 1, 'Mathematics Class IX'),
  (3, 2, 'Class 10 Science'),
  (4, 2, 'Mathematics Class X'),
  (5, 3, 'Class 9 विज्ञान'),
  (6, 3, 'गणित Class IX'),
  (7, 4, 'Class 10 विज्ञान'),
  (8, 4, 'गणित Class X'),
  (9, 5, 'Class 11 Physics'),
  (10, 5, 'Chemistry Class XI'),
  (11, 6, 'Class 12 Physics'),
  (12, 6, 'Chemistry Class XII'),
  (13, 7, 'Class 11 भौतिकी'),
  (14, 7, 'रसायन Class XI'),
  (15, 8, 'Class 12 भौतिकी'),
  (16, 8, 'रसायन Class XII'),
  (17, 9, 'Class 9 Science'),
  (18, 9, 'Mathematics Class IX'),
  (19, 10, 'Class 10 Science'),
  (20, 10, 'Mathematics Class X'),
  (21, 11, 'Class 9 विज्ञान'),
  (22, 11, 'गणित Class IX'),
  (23, 12, 'Class 10 विज्ञान'),
  (24, 12, 'गणित Class X'),
  (25, 13, 'Class 11 Physics'),
  (26, 13, 'Chemistry Class XI'),
  (27, 14, 'Class 12 Physics'),
  (28, 14, 'Chemistry Class XII'),
  (29, 15, 'Marathi Balbharati'),
  (30, 15, 'History and Civics'),
  (31, 16, 'Hindi Vasant'),
  (32, 16, 'Social Science'),
  (33, 17, 'Activities with the Kit'),
  (34, 17, 'Teacher''s Guide'),
  (35, 18, 'Lab Activities'),
  (36, 18, 'Projects');

INSERT INTO o_third (id, sid, title, file, status) VALUES
  (1, 1, 'Chapter 1 Solutions', 'solution-9-en-1-1.pdf', 0),
  (2, 1, 'Chapter 2 Solutions', 'solution-9-en-1-2.pdf', 0),
  (3, 2, 'Chapter 1 Solutions', 'solution-9-en-2-1.pdf', 0),
  (4, 2, 'Chapter 2 Solutions', 'solution-9-en-2-2.pdf', 0),
  (5, 3, 'Chapter 1 Solutions', 'solution-10-en-1-1.pdf', 0),
  (6, 3, 'Chapter 2 Solutions', 'solution-10-en-1-2.pdf', 0),
  (7, 4, 'Chapter 1 Solutions', 'solution-10-en-2-1.pdf', 0),
  (8, 4, 'Chapter 2 Solutions', 'solution-10-en-2-2.pdf', 0),
  (9, 5, 'Chapter 1 Solutions', 'solution-9-hi-1-1.pdf', 0),
  (10, 5, 'Chapter 2 Solutions', 'solution-9-hi-1-2.pdf', 0),
  (11, 6, 'Chapter 1 Solutions', 'solution-9-hi-2-1.pdf', 0),
  (12, 6, 'Chapter 2 Solutions', 'solution-9-hi-2-2.pdf', 0),
  (13, 7, 'Chapter 1 Solutions', 'solution-10-hi-1-1.pdf', 0),
  (14, 7, 'Chapter 2 Solutions', 'solution-10-hi-1-2.pdf', 0),
  (15, 8, 'Chapter 1 Solutions', 'solution-10-hi-2-1.pdf', 0),
  (16, 8, 'Chapter 2 Solutions', 'solution-10-hi-2-2.pdf', 0),
  (17, 9, 'Chapter 1 Notes', 'notes-11-en-1-1.pdf', 0),
  (18, 9, 'Chapter 2 Notes', 'notes-11-en-1-2.pdf', 0),
  (19, 10, 'Chapter 1 Notes', 'notes-11-en-2-1.pdf', 0),
  (20, 10, 'Chapter 2 Notes', 'notes-11-en-2-2.pdf', 0),
  (21, 11, 'Chapter 1 Notes', 'notes-12-en-1-1.pdf', 0),
  (22, 11, 'Chapter 2 Notes', 'notes-12-en-1-2.pdf', 0),
  (23, 12, 'Chapter 1 Notes', 'notes-12-en-2-1.pdf', 0),
  (24, 12, 'Chapter 2 Notes', 'notes-12-en-2-2.pdf', 0),
  (25, 13, 'Chapter 1 Notes', 'notes-11-hi-1-1.pdf', 0),
  (26, 13, 'Chapter 2 Notes', 'notes-11-hi-1-2.pdf', 0),
  (27, 14, 'Chapter 1 Notes', 'notes-11-hi-2-1.pdf', 0),
  (28, 14, 'Chapter 2 Notes', 'notes-11-hi-2-2.pdf', 0),
  (29, 15, 'Chapter 1 Notes', 'notes-12-hi-1-1.pdf', 0),
  (30, 15, 'Chapter 2 Notes', 'notes-12-hi-1-2.pdf', 0),
  (31, 16, 'Chapter 1 Notes', 'notes-12-hi-2-1.pdf', 0),
  (32, 16, 'Chapter 2 Notes', 'notes-12-hi-2-2.pdf', 0),
  (33, 17, 'Chapter 1 Exemplar', 'exemplar-9-en-1-1.pdf', 0),
  (34, 17, 'Chapter 2 Exemplar', 'exemplar-9-en-1-2.pdf', 0),
  (35, 18, 'Chapter 1 Exemplar', 'exemplar-9-en-2-1.pdf', 0),
  (36, 18, 'Chapter 2 Exemplar', 'exemplar-9-en-2-2.pdf', 0),
  (37, 19, 'Chapter 1 Exemplar', 'exemplar-10-en-1-1.pdf', 0),
  (38, 19, 'Chapter 2 Exemplar', 'exemplar-10-en-1-2.pdf', 0),
  (39, 20, 'Chapter 1 Exemplar', 'exemplar-10-en-2-1.pdf', 0),
  (40, 20, 'Chapter 2 Exemplar', 'exemplar-10-en-2-2.pdf', 0),
  (41, 21, 'Chapter 1 Exemplar', 'exemplar-9-hi-1-1.pdf', 0),
  (42, 21, 'Chapter 2 Exemplar', 'exemplar-9-hi-1-2.pdf', 0),
  (43, 22, 'Chapter 1 Exemplar', 'exemplar-9-hi-2-1.pdf', 0),
  (44, 22, 'Chapter 2 Exemplar', 'exemplar-9-hi-2-2.pdf', 0),
  (45, 23, 'Chapter 1 Exemplar', 'exemplar-10-hi-1-1.pdf', 0),
  (46, 23, 'Chapter 2 Exemplar', 'exemplar-10-hi-1-2.pdf', 0),
  (47, 24, 'Chapter 1 Exemplar', 'exemplar-10-hi-2-1.pdf', 0),
  (48, 24, 'Chapter 2 Exemplar', 'exemplar-10-hi-2-2.pdf', 0),
  (49, 25, 'Chapter 1 Exemplar Solutions', 'exemplar-solution-11-en-1-1.pdf', 0),
  (50, 25, 'Chapter 2 Exemplar Solutions', 'exemplar-solution-11-en-1-2.pdf', 0),
  (51, 26, 'Chapter 1 Exemplar Solutions', 'exemplar-solution-11-en-2-1.pdf', 0),
  (52, 26, 'Chapter 2 Exemplar Solutions', 'exemplar-solution-11-en-2-2.pdf', 0),
  (53, 27, 'Chapter 1 Exemplar Solutions', 'exemplar-solution-12-en-1-1.pdf', 0),
  (54, 27, 'Chapter 2 Exemplar Solutions', 'exemplar-solution-12-en-1-2.pdf', 0),
  (55, 28, 'Chapter 1 Exemplar Solutions', 'exemplar-solution-12-en-2-1.pdf', 0),
  (56, 28, 'Chapter 2 Exemplar Solutions', 'exemplar-solution-12-en-2-2.pdf', 0),
  (57, 29, 'Lesson 1', 'states-maharashtra-1-1.pdf', 0),
  (58, 29, 'Lesson 2', 'states-maharashtra-1-2.pdf', 0),
  (59, 30, 'Lesson 1', 'states-maharashtra-2-1.pdf', 0),
  (60, 30, 'Lesson 2', 'states-maharashtra-2-2.pdf', 0),
  (61, 31, 'Lesson 1', 'states-delhi-1-1.pdf', 0),
  (62, 31, 'Lesson 2', 'states-delhi-1-2.pdf', 0),
  (63, 32, 'Lesson 1', 'states-delhi-2-1.pdf', 0),
  (64, 32, 'Lesson 2', 'states-delhi-2-2.pdf', 0),
  (65, 33, 'Part 1', 'kits-science-kit-manual-1-1.pdf', 0),
  (66, 33, 'Part 2', 'kits-science-kit-manual-1-2.pdf', 0),
  (67, 34, 'Part 1', 'kits-science-kit-manual-2-1.pdf', 0),
  (68, 34, 'Part 2', 'kits-science-kit-manual-2-2.pdf', 0),
  (69, 35, 'Part 1', 'kits-mathematics-lab-manual-1-1.pdf', 0),
  (70, 35, 'Part 2', 'kits-mathematics-lab-manual-1-2.pdf', 0),
  (71, 36, 'Part 1', 'kits-mathematics-lab-manual-2-1.pdf', 0),
  (72, 36, 'Part 2', 'kits-mathematics-lab-manual-2-2.pdf', 0);

INSERT INTO s_first (id, title) VALUES
  (1, 'RD Sharma Mathematics'),
  (2, 'HC Verma Physics');

INSERT INTO s_second (id, fid, title, type) VALUES
  (101, 1, 'Class 11', 3),
  (102, 1, 'Class 12', 1),
  (103, 2, 'Part 1', 3),
  (104, 2, 'Part 2', 1);

INSERT INTO s_third (id, sid, title, type) VALUES
  (201, 102, 'Volume 1', 3),
  (202, 102, 'Volume 2', 1),
  (203, 104, 'Mechanics', 3),
  (204, 104, 'Waves and Optics', 1);

INSERT INTO s_five (id, rid, title) VALUES
  (301, 201, 'Relations and Functions'),
  (302, 201, 'Matrices'),
  (303, 203, 'Kinematics'),
  (304, 203, 'Laws of Motion');

INSERT INTO s_four (id, tid, title, file, status) VALUES
  (1, 101, 'Exercise 1.1', 'solution-101-1.pdf', 0),
  (2, 101, 'Exercise 1.2', 'solution-101-2.pdf', 0),
  (3, 202, 'Exercise 2.1', 'solution-202-1.pdf', 0),
  (4, 202, 'Exercise 2.2', 'solution-202-2.pdf', 0),
  (5, 301, 'Exercise 1.1', 'solution-301-1.pdf', 0),
  (6, 301, 'Exercise 1.2', 'solution-301-2.pdf', 0),
  (7, 302, 'Exercise 2.1', 'solution-302-1.pdf', 0),
  (8, 302, 'Exercise 2.2', 'solution-302-2.pdf', 0),
  (9, 103, 'Exercise 3.1', 'solution-103-1.pdf', 0),
  (10, 103, 'Exercise 3.2', 'solution-103-2.pdf', 0),
  (11, 204, 'Exercise 4.1', 'solution-204-1.pdf', 0),
  (12, 204, 'Exercise 4.2', 'solution-204-2.pdf', 0),
  (13, 303, 'Exercise 3.1', 'solution-303-1.pdf', 0),
  (14, 303, 'Exercise 3.2', 'solution-303-2.pdf', 0),
  (15, 304, 'Exercise 4.1', 'solution-304-1.pdf', 0),
  (16, 304, 'Exercise 4.2', 'solution-304-2.pdf', 0);

INSERT INTO p_data (id, type, class, subject, year, name, path, status) VALUES
  (1, 'Board', '12', 'Physics', '2023', 'Physics Set 1', '/cbse/board/12/2023/board-12-physics-2023-set-1.pdf', 0),
  (2, 'Board', '12', 'Physics', '2023', 'Physics Set 2', '/cbse/board/12/2023/board-12-physics-2023-set-2.pdf', 0),
  (3, 'Board', '12', 'Physics', '2024', 'Physics Set 1', '/cbse/board/12/2024/board-12-physics-2024-set-1.pdf', 0),
  (4, 'Board', '12', 'Physics', '2024', 'Physics Set 2', '/cbse/board/12/2024/board-12-physics-2024-set-2.pdf', 0),
  (5, 'Board', '12', 'Mathematics', '2023', 'Mathematics Set 1', '/cbse/board/12/2023/board-12-mathematics-2023-set-1.pdf', 0),
  (6, 'Board', '12', 'Mathematics', '2023', 'Mathematics Set 2', '/cbse/board/12/2023/board-12-mathematics-2023-set-2.pdf', 0),
  (7, 'Board', '12', 'Mathematics', '2024', 'Mathematics Set 1', '/cbse/board/12/2024/board-12-mathematics-2024-set-1.pdf', 0),
  (8, 'Board', '12', 'Mathematics', '2024', 'Mathematics Set 2', '/cbse/board/12/2024/board-12-mathematics-2024-set-2.pdf', 0),
  (9, 'Board', '10', 'Science', '2023', 'Science Set 1', '/cbse/board/10/2023/board-10-science-2023-set-1.pdf', 0),
  (10, 'Board', '10', 'Science', '2023', 'Science Set 2', '/cbse/board/10/2023/board-10-science-2023-set-2.pdf', 0),
  (11, 'Board', '10', 'Science', '2024', 'Science Set 1', '/cbse/board/10/2024/board-10-science-2024-set-1.pdf', 0),
  (12, 'Board', '10', 'Science', '2024', 'Science Set 2', '/cbse/board/10/2024/board-10-science-2024-set-2.pdf', 0),
  (13, 'Board', '10', 'Mathematics', '2023', 'Mathematics Set 1', '/cbse/board/10/2023/board-10-mathematics-2023-set-1.pdf', 0),
  (14, 'Board', '10', 'Mathematics', '2023', 'Mathematics Set 2', '/cbse/board/10/2023/board-10-mathematics-2023-set-2.pdf', 0),
  (15, 'Board', '10', 'Mathematics', '2024', 'Mathematics Set 1', '/cbse/board/10/2024/board-10-mathematics-2024-set-1.pdf', 0),
  (16, 'Board', '10', 'Mathematics', '2024', 'Mathematics Set 2', '/cbse/board/10/2024/board-10-mathematics-2024-set-2.pdf', 0),
  (17, 'Sample', '12', 'Physics', '2025', 'Physics Sample Paper 1', '/cbse/sample/12/2025/sample-12-physics-2025-sample-paper-1.pdf', 0),
  (18, 'Sample', '12', 'Physics', '2025', 'Physics Sample Paper 2', '/cbse/sample/12/2025/sample-12-physics-2025-sample-paper-2.pdf', 0),
  (19, 'Sample', '12', 'Mathematics', '2025', 'Mathematics Sample Paper 1', '/cbse/sample/12/2025/sample-12-mathematics-2025-sample-paper-1.pdf', 0),
  (20, 'Sample', '12', 'Mathematics', '2025', 'Mathematics Sample Paper 2', '/cbse/sample/12/2025/sample-12-mathematics-2025-sample-paper-2.pdf', 0),
  (21, 'Sample', '10', 'Science', '2025', 'Science Sample Paper 1', '/cbse/sample/10/2025/sample-10-science-2025-sample-paper-1.pdf', 0),
  (22, 'Sample', '10', 'Science', '2025', 'Science Sample Paper 2', '/cbse/sample/10/2025/sample-10-science-2025-sample-paper-2.pdf', 0),
  (23, 'Sample', '10', 'Mathematics', '2025', 'Mathematics Sample Paper 1', '/cbse/sample/10/2025/sample-10-mathematics-2025-sample-paper-1.pdf', 0),
  (24, 'Sample', '10', 'Mathematics', '2025', 'Mathematics Sample Paper 2', '/cbse/sample/10/2025/sample-10-mathematics-2025-sample-paper-2.pdf', 0),
  (25, 'Sample', '11', 'Physics', '2025', 'Physics Sample Paper 1', '/cbse/sample/11/2025/sample-11-physics-2025-sample-paper-1.pdf', 0),
  (26, 'Sample', '11', 'Physics', '2025', 'Physics Sample Paper 2', '/cbse/sample/11/2025/sample-11-physics-2025-sample-paper-2.pdf', 0),
  (27, 'Sample', '11', 'Chemistry', '2025', 'Chemistry Sample Paper 1', '/cbse/sample/11/2025/sample-11-chemistry-2025-sample-paper-1.pdf', 0),
  (28, 'Sample', '11', 'Chemistry', '2025', 'Chemistry Sample Paper 2', '/cbse/sample/11/2025/sample-11-chemistry-2025-sample-paper-2.pdf', 0);

INSERT INTO v_first (id, title) VALUES
  (1, 'Class 9'),
  (2, 'Class 10');

INSERT INTO v_second (id, fid, name, type, other_properties) VALUES
  (1, 1, 'Science', 0, '{"video_playlist_ids": "PLsample001,PLsample002"}'),
  (2, 1, 'Mathematics', 1, '[{"title": "Polynomials", "other_properties": "{\"video_playlist_ids\": \"PLsample001,PLsample002\"}"}, {"title": "Lines and Angles", "other_properties": "{\"video_playlist_ids\": \"PLsample001,PLsample002\"}"}]'),
  (3, 2, 'Science', 0, '{"video_playlist_ids": "PLsample001,PLsample002"}'),
  (4, 2, 'Earlier Classes', 1, '[{"title": "8th", "other_properties": "{\"video_playlist_ids\": \"PLsample001,PLsample002\"}"}, {"title": "9th", "other_properties": "{\"video_playlist_ids\": \"PLsample001,PLsample002\"}"}]');

COMMIT;
